package com.hpplay.sdk.sink.uid;

public class UidManager {
    private UidManager() {
    }
    private static UidManager sInstance;
    public static synchronized UidManager getInstance() {
        if (sInstance == null) {
            sInstance = new UidManager();
        }
        return sInstance;
    }
    public void setUid(String p0) {
    }
}
