package com.hpplay.sdk.sink.middleware;

public class MiddlewareManager {
    public MiddlewareManager() {
    }
    private static MiddlewareManager sInstance;
    public static synchronized MiddlewareManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiddlewareManager();
        }
        return sInstance;
    }
    public Object notifyProgress(String p0, int p1) {
        return null;
    }
    public Object notifyStatus(String p0, int p1) {
        return null;
    }
}
