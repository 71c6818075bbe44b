package com.hpplay.sdk.sink.service.server;

public class ServerStatistics {
    private ServerStatistics() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
