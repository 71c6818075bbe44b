package com.hpplay.sdk.sink.util;

public class PortManager {
    public PortManager() {
    }
    private static PortManager sInstance;
    public static synchronized PortManager getInstance() {
        if (sInstance == null) {
            sInstance = new PortManager();
        }
        return sInstance;
    }
    public Object reload() {
        return null;
    }
}
