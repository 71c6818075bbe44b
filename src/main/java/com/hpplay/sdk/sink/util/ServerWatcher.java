package com.hpplay.sdk.sink.util;

public class ServerWatcher {
    public ServerWatcher() {
    }
    public static Object start() {
        return null;
    }
    public static Object stop() {
        return null;
    }
}
