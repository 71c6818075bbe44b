/*
 * Cloud mirror entry point backed by the "PLUGIN_MIRROR" plugin with identifier "4". load makes
 * sure that plugin is loaded. init builds a MirrorProxy for the plugin with the shared listener
 * and the current cast state, then starts its server. Both methods are synchronized on the
 * instance, so load and init calls do not interleave.
 */
package com.hpplay.sdk.sink.mirror.youme;

import android.content.Context;

import com.hpplay.sdk.sink.plugin.proxy.MirrorProxy;
import com.hpplay.sdk.sink.plugin.loader.PluginInfo;
import com.hpplay.sdk.sink.plugin.loader.PluginManager;
import com.hpplay.sdk.sink.mirror.CloudMirrorEntrance;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;

public class YoumeEntrance extends CloudMirrorEntrance {
    private final static String TAG = "YoumeEntrance";

    @Override
    public synchronized boolean load(Context context) {
        // An already loaded plugin counts as success without reloading. With no plugin info
        // available, load returns false; otherwise it returns the result of loadPlugin.
        if (null != PluginManager.getInstance().getLoadedPlugin("PLUGIN_MIRROR", "4")) {
            return true;
        }
        PluginInfo mTempMirrorInfo = PluginManager.getInstance().getPluginInfo("PLUGIN_MIRROR", "4");
        if (null == mTempMirrorInfo) {
            return false;
        }
        SinkLog.i(TAG, "loadPlugin ");
        return PluginManager.getInstance().loadPlugin(mTempMirrorInfo);
    }

    @Override
    public synchronized void init(Context context, String key) {
        // A repeat call during initialisation returns at once; after an already successful init,
        // the call only replays onServerStart to the listener.
        if (isIniting) {
            SinkLog.w(TAG, "init ignore, is initing");
            return;
        }
        SinkLog.w(TAG, "init,1");
        isIniting = true;
        if (isInitSuccess) {
            SinkLog.w(TAG, "init ignore, already inited");
            OnMirrorServerListener listener = mServerListener;
            if (listener != null) {
                listener.onServerStart();
            }
            return;
        }
        SinkLog.w(TAG, "init,2");
        mMirrorProxy = new MirrorProxy(context, "PLUGIN_MIRROR", "4");
        mMirrorProxy.setServerListener(mServerListener);
        mMirrorProxy.setExtraParams(new Object[]{CastStateUtil.getCastState()});
        mMirrorProxy.initServer(context, key);
    }
}
