package com.hpplay.sdk.sink.plugin.loader;

public class PluginInfo {
    public PluginInfo() {
    }
}
