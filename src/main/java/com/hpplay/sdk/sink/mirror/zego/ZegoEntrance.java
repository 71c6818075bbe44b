/*
 * Cloud mirror entry point that, on init, builds a MirrorProxy for the "PLUGIN_MIRROR" plugin with
 * identifier "5". It hands the proxy the shared server listener and the current cast state, then
 * starts its server. load loads nothing and reports success, and both methods are synchronized on
 * the instance.
 */
package com.hpplay.sdk.sink.mirror.zego;

import android.content.Context;

import com.hpplay.sdk.sink.plugin.proxy.MirrorProxy;
import com.hpplay.sdk.sink.mirror.CloudMirrorEntrance;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;

public class ZegoEntrance extends CloudMirrorEntrance {
    private final static String TAG = "ZegoEntrance";

    @Override
    public synchronized boolean load(Context context) {
        SinkLog.i(TAG, "load");
        return true;
    }

    @Override
    public synchronized void init(final Context context, final String key) {
        if (isIniting) {
            SinkLog.w(TAG, "init ignore, is initing");
            return;
        }
        SinkLog.i(TAG, "init,1");
        isIniting = true;
        // isIniting is raised before this check, so an already initialised instance replays
        // onServerStart without creating a second proxy.
        if (isInitSuccess) {
            SinkLog.w(TAG, "init ignore, already inited");
            OnMirrorServerListener listener = mServerListener;
            if (listener != null) {
                listener.onServerStart();
            }
            return;
        }
        SinkLog.i(TAG, "init,2");
        mMirrorProxy = new MirrorProxy(context, "PLUGIN_MIRROR", "5");
        mMirrorProxy.setServerListener(mServerListener);
        mMirrorProxy.setExtraParams(new Object[]{CastStateUtil.getCastState()});
        mMirrorProxy.initServer(context, key);
    }

}
