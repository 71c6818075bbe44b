package com.hpplay.sdk.sink.plugin.loader;

public class PluginHelper {
    public static String getPluginPath(PluginInfo info) {
        return info == null ? null : info.path;
    }
}
