/*
 * Abstract base for a cloud mirror entry point that forwards room login, rendering and server
 * control to the MirrorProxy held in mMirrorProxy, leaving init and load to subclasses. Each
 * forwarding method returns quietly while the proxy is null, so a subclass must assign it before
 * calls take effect. Server events delivered to mServerListener update the isIniting and
 * isInitSuccess flags and fan out to every registered listener. startRender records the session ID
 * that stopRender and stopServer compare against, so a stop request naming another session is
 * ignored.
 */
package com.hpplay.sdk.sink.mirror;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.cloud.NetCastMirrorBean;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.plugin.proxy.MirrorProxy;
import com.hpplay.sdk.sink.mirror.youme.IRoomStatusListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CloudMirrorEntrance implements IMirrorControl {
    private static final String TAG = "CloudMirrorEntrance";
    public String mRoomID;
    public MirrorProxy mMirrorProxy;
    public volatile boolean isIniting = false;
    /**
     * Only onServerStart sets this to true; stop, error and release all clear it together with
     * isIniting.
     */
    public volatile boolean isInitSuccess = false;
    private IRoomStatusListener mRoomStatusListener;
    /**
     * Callback loops iterate over a snapshot of this copy-on-write list, so listeners may be added
     * or removed during a callback without disturbing the loop in progress.
     */
    public CopyOnWriteArrayList<OnMirrorServerListener> mServerListenerList = new CopyOnWriteArrayList<>();
    /**
     * Session ID saved by the last startRender; while it is still null, the session checks in
     * stopRender and stopServer let any ID through.
     */
    private String mSession;

    //云镜像服务状态监听
    public OnMirrorServerListener mServerListener = new OnMirrorServerListener() {
        @Override
        public void onServerStart() {
            isIniting = false;
            isInitSuccess = true;
            for (OnMirrorServerListener listener : mServerListenerList) {
                listener.onServerStart();
            }
        }

        @Override
        public void onServerStop() {
            isIniting = false;
            isInitSuccess = false;
            for (OnMirrorServerListener listener : mServerListenerList) {
                listener.onServerStop();
            }
        }

        @Override
        public void onServerError(int errorcode) {
            isIniting = false;
            isInitSuccess = false;
            for (OnMirrorServerListener listener : mServerListenerList) {
                listener.onServerError(errorcode);
            }
        }
    };

    /**
     * Joins the session app ID and uid with an underscore, e.g. app ID "100" and uid "42" give
     * "100_42".
     */
    public String createYimUserID() {
        return Session.getInstance().mAppId + "_" + Session.getInstance().getUid();
    }

    public static void releaseInstance() {
        SinkLog.i(TAG, "releaseInstance");
        // Only clears the entrance registered with PublicCastClient; the flags and mMirrorProxy of
        // this object are left as they are.
        PublicCastClient.getInstance().setCloudMirrorEntrance(null);
    }

    @Override
    public long getFrameSize(int type) {
        // Returns -1 to mean no proxy is available.
        if (mMirrorProxy == null) {
            return -1;
        }
        return mMirrorProxy.getFrameSize(type);
    }

    /**
     * 设置服务监听
     */
    public void setServerListener(OnMirrorServerListener listener) {
        // There is no duplicate check, so a listener added twice receives every event twice.
        mServerListenerList.add(listener);
        SinkLog.i(TAG, "setServerListener");
    }

    public void removeAllServerListener() {
        SinkLog.i(TAG, "removeAllServerListener");
        if (mServerListenerList != null) {
            mServerListenerList.clear();
        }
    }

    /**
     * 移除服务监听
     */
    public void removeServerListener(OnMirrorServerListener listener) {
        if (mServerListenerList == null || mServerListenerList.size() < 1) {
            SinkLog.w(TAG, "removeServerListener,value is invalid");
            return;
        }
        mServerListenerList.remove(listener);
    }

    /**
     * 加入指定房间
     */
    public void login(NetCastMirrorBean bean) {
        // Without a proxy or a room ID, login logs and returns before mRoomID is changed.
        if (mMirrorProxy == null || bean == null || TextUtils.isEmpty(bean.roomid)) {
            SinkLog.w(TAG, "login,value is invalid");
            return;
        }
        mRoomID = bean.roomid;
        // For non-meeting rooms the caller's bean is modified in place, its userID replaced by the
        // generated app/uid ID; meeting rooms keep the userID they were given.
        if (!bean.isMeeting) {
            bean.userID = createYimUserID();
        }
        SinkLog.i(TAG, "login,roomID : " + bean.roomid + " isMeeting: " + bean.isMeeting + " userID：" + bean.userID + " sourceUserID:" + bean.sourceUserID);
        // Null or empty user IDs are passed on as "" so the proxy never receives null for them.
        mMirrorProxy.loginRoom(
                bean.roomid,
                bean.isMeeting,
                TextUtils.isEmpty(bean.userID) ? "" : bean.userID,
                TextUtils.isEmpty(bean.sourceUserID) ? "" : bean.sourceUserID,
                bean.isWaitingCloudMirror,
                bean.token,
                bean.neteaseUid);
        // The bean's uri, suid and ms go to the proxy only after loginRoom has been called.
        mMirrorProxy.handleUrl(bean.uri, bean.suid, bean.ms);
    }

    /**
     * 离开房间
     */
    public void logout(String cid) {
        if (mMirrorProxy == null) {
            return;
        }
        mMirrorProxy.logout(cid);
    }

    @Override
    public void startRender(Object surface, OutParameters outParameters) {
        if (mMirrorProxy == null) {
            return;
        }
        // outParameters must not be null; the session ID is stored before rendering starts so a
        // later stop can be matched to it.
        mSession = outParameters.sessionID;
        mMirrorProxy.setSurface(surface, outParameters.mimeType);
        mMirrorProxy.startRender(outParameters.sessionID, outParameters.mimeType);
    }

    @Override
    public void stopRender(String cid, int playDeviceType) {
        if (mMirrorProxy == null) {
            return;
        }
        // A stop proceeds only if cid equals the stored session or none is stored, e.g. stored
        // "s1" with cid "s2" logs an error and returns.
        if (!TextUtils.equals(cid, mSession) && mSession != null) {
            SinkLog.e(TAG, "========= stopRender mSession not match ==========" + cid + " / " + mSession);
            return;
        }
        SinkLog.i(TAG, "+++++++++stopRender++++++++++++++");
        mMirrorProxy.stopRender(cid, playDeviceType);
    }

    @Override
    public void stopServer(Object... value) {
        if (mMirrorProxy == null) {
            return;
        }
        // With no arguments nothing happens; otherwise the first argument is the session ID,
        // checked the same way as in stopRender before logout.
        if (value.length > 0) {
            if (!TextUtils.equals(value[0].toString(), mSession) && mSession != null) {
                SinkLog.e(TAG, "+++++++++stopServer mSession not match++++++++" + value[0].toString() + " / " + mSession);
                return;
            }
            SinkLog.i(TAG, "+++++++++ stopServer ++++++++++ ");
            this.logout((String) value[0]);
        }
    }

    @Override
    public abstract void init(Context context, String pluginPath);

    @Override
    public abstract boolean load(Context context);

    /**
     * 发送自定义数据
     */
    public void inputCustomData(byte[] data) {
        if (mMirrorProxy != null) {
            // The data goes as the only argument of an action built with code 30002 and is
            // performed at once; without a proxy it is dropped silently.
            mMirrorProxy.performAction(mMirrorProxy.buildAction(30002, new Object[]{data}));
        }
    }

    public void setMultiChannelNet(boolean value) {
        if (mMirrorProxy == null) {
            return;
        }
        SinkLog.i(TAG, "setMultiChannelNet,isUsedLocal " + value);
        // The flag is passed to the proxy wrapped in a one-element Object array.
        mMirrorProxy.setMultiChannel(new Object[]{value});
    }


    public String getSession() {
        return mSession;
    }

    @Override
    public String getRoomID() {
        return mRoomID;
    }

    @Override
    public void startServer(Object... values) {
        SinkLog.w(TAG, "startServer"
                + " mMirrorProxy:" + mMirrorProxy
                + ", values:" + values);
        if (mMirrorProxy == null || values == null) {
            return;
        }
        // Only the first value is used, and only when it is a NetCastMirrorBean; values of any
        // other type are ignored.
        if (values[0] instanceof NetCastMirrorBean) {
            NetCastMirrorBean bean = (NetCastMirrorBean) values[0];
            login(bean);
        }
    }

    @Override
    public void release() {
        if (mMirrorProxy == null) {
            return;
        }
        // Both flags are cleared before the proxy is released, while mMirrorProxy itself keeps
        // pointing at the released proxy.
        isIniting = false;
        isInitSuccess = false;
        mMirrorProxy.release();
    }

    public IRoomStatusListener getRoomStatusListener() {
        return mRoomStatusListener;
    }

}
