package com.hpplay.sdk.sink.plugin.loader;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mirror plugins (cloud mirroring engines) kept as files "TYPE_NAME.dex" under the SDK's
 * plugin folder: a plugin can be loaded once its file is there.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager sInstance;
    private final Map<String, PluginInfo> loaded = new ConcurrentHashMap<>();

    public static synchronized PluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }

    /** A server (re)start forgets what was loaded; plugins are looked up afresh. */
    public static synchronized void init() {
        sInstance = null;
    }

    public PluginInfo getPluginInfo(String type, String name) {
        String dir = ContextPath.jointPath(ContextPath.getPath("data_file"), "plugin");
        return new PluginInfo(type, name, ContextPath.jointPath(dir, type + "_" + name + ".dex"));
    }

    /** The plugin if its file is there, else null. */
    public PluginInfo getPlugin(String type, String name) {
        PluginInfo info = getPluginInfo(type, name);
        return new File(info.path).isFile() ? info : null;
    }

    public PluginInfo getLoadedPlugin(String type, String name) {
        return loaded.get(type + "_" + name);
    }

    public boolean loadPlugin(PluginInfo info) {
        if (info == null || !new File(info.path).isFile()) {
            SinkLog.w(TAG, "loadPlugin no file for " + (info == null ? null : info.name));
            return false;
        }
        loaded.put(info.type + "_" + info.name, info);
        return true;
    }
}
