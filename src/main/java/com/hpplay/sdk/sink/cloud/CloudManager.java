package com.hpplay.sdk.sink.cloud;

public class CloudManager {
    public CloudManager() {
    }
    private static CloudManager sInstance;
    public static synchronized CloudManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudManager();
        }
        return sInstance;
    }
    public Object onServerStart() {
        return null;
    }
}
