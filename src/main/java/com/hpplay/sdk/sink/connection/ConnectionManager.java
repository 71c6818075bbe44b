package com.hpplay.sdk.sink.connection;

/** Asked to release a sender's connection when its outside-player cast stops; nothing in the SDK shows what that connection holds, so it does nothing. */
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
    public void release(String sourceUid) {
    }
}
