package com.hpplay.sdk.sink.pass;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.protocol.PassThroughData;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the pass-through messages sources send (locally through the bridge, or from the cloud as
 * addPass), keeps what they tell about a source and its media, and answers their requests through
 * PassSender. A message is {"type", "id", "sessionID", "uid" (cloud only), "content"}, as
 * PassMessageBuilder writes them.
 */
public class PassManager {
    private static final String TAG = "PassManager";
    /** The media being cast (MediaBean) and its player info (PlayerInfoBean), by uri. */
    static final int TYPE_MEDIA = 1;
    static final int TYPE_PLAYER_INFO = 2;
    /** A conference staff member mirroring from the ip in the content. */
    static final int TYPE_STAFF = 3;
    static final int TYPE_CONNECT = 4;
    static final int TYPE_DECODER = 14;
    static final int TYPE_RATE_QUERY = 16;
    static final int TYPE_ENTERPRISE_RIGHT = 23;
    /** A source asks to be kept as favorite device; the user's answer goes back under this type. */
    static final int TYPE_FAVORITE = 50;
    private static PassManager sInstance;

    private final Map<String, PassDeviceInfo> mDevices = new ConcurrentHashMap<>();
    private final Map<String, String> mSessionCu = new ConcurrentHashMap<>();
    private final Map<String, MediaBean> mMedia = new ConcurrentHashMap<>();
    private final Map<String, PlayerInfoBean> mPlayerInfo = new ConcurrentHashMap<>();
    private final Map<String, String> mUriSource = new ConcurrentHashMap<>();
    private final Map<String, StaffBean> mStaff = new ConcurrentHashMap<>();

    public static synchronized PassManager getInstance() {
        if (sInstance == null) {
            sInstance = new PassManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        SinkLog.i(TAG, "release");
        sInstance = null;
    }

    private Context context() {
        return Session.getInstance().mContext;
    }

    /** A message the native core received from a local source. */
    public void dispatch(PassThroughData data) {
        handle(data.uid == null ? null : data.uid.toString(), data.sessionId, data.data, 1);
    }

    /** A message that came through the cloud; it names its sender itself. */
    public void addPass(String content) {
        try {
            JSONObject json = new JSONObject(content);
            handle(json.optString("uid"), json.optString("sessionID"), content, 2);
        } catch (Exception e) {
            SinkLog.w(TAG, "addPass " + e);
        }
    }

    private void handle(String uid, String sessionId, String msg, int linkType) {
        JSONObject json;
        try {
            json = new JSONObject(msg);
        } catch (Exception e) {
            SinkLog.w(TAG, "handle invalid message " + e);
            return;
        }
        int type = json.optInt("type");
        JSONObject content = json.optJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        SinkLog.i(TAG, "handle type: " + type + " uid: " + uid);
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sessionId)) {
            mSessionCu.put(sessionId, uid);
        }
        DescribeBean describe = new DescribeBean();
        describe.cuid = uid;
        describe.sessionID = sessionId;
        describe.id = json.optInt("id");
        PassSender sender = new PassSender(context());
        switch (type) {
            case TYPE_MEDIA: {
                MediaBean media = JsonBeanConverter.fromJson(content.toString(), MediaBean.class);
                if (media != null && !TextUtils.isEmpty(media.uri)) {
                    mMedia.put(media.uri, media);
                    if (uid != null) mUriSource.put(media.uri, uid);
                }
                break;
            }
            case TYPE_PLAYER_INFO: {
                String uri = content.optString("uri");
                PlayerInfoBean info = JsonBeanConverter.fromJson(content.toString(), PlayerInfoBean.class);
                if (info != null && !TextUtils.isEmpty(uri)) {
                    mPlayerInfo.put(uri, info);
                    if (uid != null) mUriSource.put(uri, uid);
                }
                break;
            }
            case TYPE_STAFF: {
                StaffBean staff = new StaffBean();
                staff.cuid = uid;
                staff.sessionID = sessionId;
                mStaff.put(content.optString("ip"), staff);
                break;
            }
            case TYPE_CONNECT: {
                PassDeviceInfo info = new PassDeviceInfo(uid, linkType, content.optString("sm"));
                info.sessionId = sessionId;
                addDeviceInfo(uid, info);
                sender.sendConnectMessage(describe);
                break;
            }
            case TYPE_DECODER:
                sender.sendDecoderMessage(describe);
                break;
            case TYPE_RATE_QUERY:
                sender.sendRateQueryReplyMessage(describe);
                break;
            case TYPE_ENTERPRISE_RIGHT:
                sender.sendEnterpriseRightUpdateMessage(describe);
                break;
            case TYPE_FAVORITE: {
                Intent intent = new Intent(context(), TipActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("name", content.optString("name"));
                intent.putExtra("sessionID", sessionId);
                intent.putExtra("cuid", uid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context().startActivity(intent);
                break;
            }
            default:
                SinkLog.w(TAG, "handle ignore type " + type);
        }
    }

    public void addDeviceInfo(String uid, PassDeviceInfo info) {
        if (uid == null) {
            return;
        }
        mDevices.put(uid, info);
        if (!TextUtils.isEmpty(info.sessionId)) {
            mSessionCu.put(info.sessionId, uid);
        }
    }

    public PassDeviceInfo getDeviceInfo(String uid) {
        return uid == null ? null : mDevices.get(uid);
    }

    /** The source uid (cu) that a pass session belongs to. */
    public String getCu(String sessionId) {
        return sessionId == null ? null : mSessionCu.get(sessionId);
    }

    /** The cast the SDK holds under this session, for a sink that passes before the source did. */
    public OutParameters getSource(String sessionId) {
        Map<String, OutParameters> sources = Session.getInstance().sourceMap;
        return sessionId == null || sources == null ? null : sources.get(sessionId);
    }

    public MediaBean getMediaBean(String uri) {
        return uri == null ? null : mMedia.get(uri);
    }

    public PlayerInfoBean getPlayerInfo(String uri) {
        return uri == null ? null : mPlayerInfo.get(uri);
    }

    public String getSourceUid(String uri) {
        return uri == null ? null : mUriSource.get(uri);
    }

    /** The key of the given type for the stream at uri, if its player info has one. */
    public PlayerInfoBean.AesBean getAesBean(String uri, int type) {
        PlayerInfoBean info = getPlayerInfo(uri);
        if (info == null || info.aes == null) {
            return null;
        }
        for (PlayerInfoBean.AesBean aes : info.aes) {
            if (aes.type == type) {
                return aes;
            }
        }
        return null;
    }

    public StaffBean getStaffBean(String ip) {
        return ip == null ? null : mStaff.get(ip);
    }

    public void onPlayEnd(String uri) {
        if (uri == null) {
            return;
        }
        mMedia.remove(uri);
        mPlayerInfo.remove(uri);
        mUriSource.remove(uri);
    }

    /** Forgets the media of the casts; the sources and their sessions stay known. */
    public void clearPass() {
        mMedia.clear();
        mPlayerInfo.clear();
        mUriSource.clear();
        mStaff.clear();
    }

    /** A message of the sink's own app (type 100) to the source cu. */
    public int sendMicroPass(String cu, String msg) {
        PassBean passBean = new PassBean();
        passBean.msg = msg;
        PassDeviceInfo info = getDeviceInfo(cu);
        passBean.passSessionID = info == null ? null : info.sessionId;
        return BridgeContext.getInstance().bridge.sendPassThroughData(cu,
                PassMessageBuilder.buildOwnPass(context(), passBean), 100);
    }

    /** The user's answer to a favorite-device request, to the source that asked. */
    public void replyFavorite(String sessionId, String cuid, boolean confirmed) {
        try {
            String msg = PassMessageBuilder.build(sessionId, TYPE_FAVORITE, 0,
                    new JSONObject().put("confirm", confirmed ? 1 : 0));
            int result = BridgeContext.getInstance().bridge.sendPassThroughData(cuid, msg, TYPE_FAVORITE);
            SinkLog.i(TAG, "replyFavorite result: " + result);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /** Tells the mirroring source how late its frames are decoded (type 1 remote, 0 local). */
    public void reportLag(OutParameters playInfo, int type, int level) {
        if (playInfo == null || TextUtils.isEmpty(playInfo.sourceUid)) {
            return;
        }
        PassDeviceInfo info = getDeviceInfo(playInfo.sourceUid);
        DescribeBean describe = new DescribeBean();
        describe.cuid = playInfo.sourceUid;
        describe.sessionID = info == null ? playInfo.sessionID : info.sessionId;
        new PassSender(context()).sendMirrorDecodeDelayMessage(describe, type, level);
    }
}
