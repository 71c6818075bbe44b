/*
 * Cloud mirror entry point that, on init, builds a MirrorProxy for the "PLUGIN_MIRROR" plugin with
 * identifier "6". It hands the proxy the shared server listener and the current cast state, then
 * starts its server. Its load step loads nothing and always reports success.
 */
package com.hpplay.sdk.sink.mirror.ne;

import android.content.Context;

import com.hpplay.sdk.sink.plugin.proxy.MirrorProxy;
import com.hpplay.sdk.sink.mirror.CloudMirrorEntrance;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;

public class NeEntrance extends CloudMirrorEntrance {
    private final static String TAG = "NeEntrance";

    @Override
    public boolean load(Context context) {
        SinkLog.i(TAG, "load");
        return true;
    }

    @Override
    public void init(Context context, String key) {
        if (isIniting) {
            SinkLog.w(TAG, "init ignore, is initing");
            return;
        }
        SinkLog.i(TAG, "init,1");
        isIniting = true;
        // After a successful init no second proxy is made; the current listener just gets
        // onServerStart again.
        if (isInitSuccess) {
            SinkLog.w(TAG, "init ignore, already inited");
            OnMirrorServerListener listener = mServerListener;
            if (listener != null) {
                listener.onServerStart();
            }
            return;
        }
        SinkLog.i(TAG, "init,2");
        mMirrorProxy = new MirrorProxy(context, "PLUGIN_MIRROR", "6");
        mMirrorProxy.setServerListener(mServerListener);
        mMirrorProxy.setExtraParams(new Object[]{CastStateUtil.getCastState()});
        mMirrorProxy.initServer(context, key);
    }
}
