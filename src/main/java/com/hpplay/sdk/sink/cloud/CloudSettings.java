package com.hpplay.sdk.sink.cloud;

public class CloudSettings {
    public Object startTime;
    public CloudSettings() {
    }
    private static CloudSettings sInstance;
    public static synchronized CloudSettings getInstance() {
        if (sInstance == null) {
            sInstance = new CloudSettings();
        }
        return sInstance;
    }
}
