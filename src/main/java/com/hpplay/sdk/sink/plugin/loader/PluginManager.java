package com.hpplay.sdk.sink.plugin.loader;

public class PluginManager {
    public PluginManager() {
    }
    private static PluginManager sInstance;
    public static synchronized PluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }
    public static Object init() {
        return null;
    }
    public boolean loadPlugin(PluginInfo p0) {
        return false;
    }
    public PluginInfo getLoadedPlugin(String p0, String p1) {
        return null;
    }
    public PluginInfo getPlugin(String p0, String p1) {
        return null;
    }
    public PluginInfo getPluginInfo(String p0, String p1) {
        return null;
    }
}
