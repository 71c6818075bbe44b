package com.hpplay.sdk.sink.plugin.loader;

public class PluginHelper {
    public PluginHelper() {
    }
    public static String getPluginPath(PluginInfo p0) {
        return null;
    }
}
