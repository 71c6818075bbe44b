package com.hpplay.sdk.sink.cloud;

public class CloudInitializer {
    public CloudInitializer() {
    }
    private static CloudInitializer sInstance;
    public static synchronized CloudInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new CloudInitializer();
        }
        return sInstance;
    }
    public Object init() {
        return null;
    }
}
