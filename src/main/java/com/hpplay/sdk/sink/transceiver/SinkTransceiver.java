/*
 * Thin front end over an IAPI backend set through setImpl. Each typed method packs its arguments,
 * either a listener or a small bean, into one setOption call under a fixed integer key. The
 * generic setOption, getOption and performAction pass any key and arguments through unchanged.
 * setImpl has to come first: until then the generic three only log and return -1.
 */
package com.hpplay.sdk.sink.transceiver;

import com.hpplay.sdk.remote.OnRemoteListener;
import com.hpplay.sdk.sink.api.IAPI;
import com.hpplay.sdk.sink.transceiver.bean.ChangeHostSetBean;
import com.hpplay.sdk.sink.transceiver.bean.HostSetBean;
import com.hpplay.sdk.sink.transceiver.bean.SinkNotifySourceMirrorBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class SinkTransceiver {

    private final String TAG = "SinkTransceiver";

    /**
     * Backend that every call delegates to; it is null until setImpl runs, and each later setImpl
     * replaces it.
     */
    private IAPI impl;

    public void setImpl(IAPI iapi) {
        impl = iapi;
    }

    //投屏信息监听
    public void setNotifyMirrorListener(INotifyMirrorListener listener) {
        impl.setOption(65635, listener);
    }

    //中控服务监听
    public void setRemoteServerListener(OnRemoteListener listener) {
        impl.setOption(65636, listener);
    }

    //接收器切换客户端
    public void setHost(String value, boolean assign) {
        HostSetBean setBean = new HostSetBean();
        setBean.cu = value;
        // assign true maps to action 1 and false to action 0, e.g. setHost("x", false) sends a
        // bean with cu = "x" and action = 0.
        setBean.action = assign ? 1 : 0;
        impl.setOption(65638, setBean);
    }

    //设置接收器切换客户端监听
    public void setSourceChangeHostSettingListener(IHostSetChangeListener listener) {
        impl.setOption(65639, listener);
    }

    public void notifySourceMirror(String token, int action) {
        SinkNotifySourceMirrorBean bean = new SinkNotifySourceMirrorBean();
        bean.cu = token;
        bean.action = action;
        impl.setOption(65640, bean);
    }

    public void syncCastSetting(String value, int code) {
        ChangeHostSetBean setBean = new ChangeHostSetBean();
        // syncCastSetting and syncReverseCastSetting share key 65641 and the bean type, and only
        // action tells them apart: 1 here and 2 in the reverse variant. code is carried in value
        // and the string in tu.
        setBean.action = 1;
        setBean.value = code;
        setBean.tu = value;
        impl.setOption(65641, setBean);
    }

    public void syncReverseCastSetting(String value, int code) {
        ChangeHostSetBean setBean = new ChangeHostSetBean();
        setBean.action = 2;
        setBean.value = code;
        setBean.tu = value;
        impl.setOption(65641, setBean);
    }

    public Object setOption(int key, Object... objects) {
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            // -1 comes back as a boxed Integer, so callers must check the returned Object rather
            // than assume the backend's result type.
            return -1;
        }
        return impl.setOption(key, objects);
    }

    public Object getOption(int key, Object... objects) {
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            return -1;
        }
        return impl.getOption(key, objects);
    }

    public Object performAction(int key, Object... objects) {
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            return -1;
        }
        return impl.performAction(key, objects);
    }
}
