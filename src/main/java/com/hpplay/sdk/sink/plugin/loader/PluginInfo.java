package com.hpplay.sdk.sink.plugin.loader;

/** A plugin by type and name, with the file it is loaded from. */
public class PluginInfo {
    public final String type;
    public final String name;
    public final String path;

    public PluginInfo(String type, String name, String path) {
        this.type = type;
        this.name = name;
        this.path = path;
    }
}
