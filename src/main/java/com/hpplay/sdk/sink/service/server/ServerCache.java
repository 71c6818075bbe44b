package com.hpplay.sdk.sink.service.server;

public class ServerCache {
    public ServerCache() {
    }
    public static Object release() {
        return null;
    }
}
