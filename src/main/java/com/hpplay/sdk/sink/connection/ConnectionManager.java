package com.hpplay.sdk.sink.connection;

public class ConnectionManager {
    private ConnectionManager() {
    }
    private static ConnectionManager sInstance;
    public static synchronized ConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectionManager();
        }
        return sInstance;
    }
    public void release(String p0) {
    }
}
