package com.hpplay.sdk.sink.service.server;

public class ServerStatistics {
    public ServerStatistics() {
    }
    public static Object release() {
        return null;
    }
}
