package com.hpplay.sdk.sink.connection;

public class ConnectionManager {
    public ConnectionManager() {
    }
    private static ConnectionManager sInstance;
    public static synchronized ConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectionManager();
        }
        return sInstance;
    }
    public Object release(String p0) {
        return null;
    }
}
