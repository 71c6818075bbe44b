package com.hpplay.sdk.sink.service.server;

public class ServerMonitor {
    private ServerMonitor() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
