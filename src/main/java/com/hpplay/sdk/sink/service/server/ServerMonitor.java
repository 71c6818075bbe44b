package com.hpplay.sdk.sink.service.server;

public class ServerMonitor {
    public ServerMonitor() {
    }
    public static Object release() {
        return null;
    }
}
