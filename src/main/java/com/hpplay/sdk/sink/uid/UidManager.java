package com.hpplay.sdk.sink.uid;

public class UidManager {
    public UidManager() {
    }
    private static UidManager sInstance;
    public static synchronized UidManager getInstance() {
        if (sInstance == null) {
            sInstance = new UidManager();
        }
        return sInstance;
    }
    public Object setUid(String p0) {
        return null;
    }
}
