package com.hpplay.sdk.sink.cloud;

/** Sets the cloud up when the SDK starts: the cloud addresses are built from the server base. */
public class CloudInitializer {
    private static CloudInitializer sInstance;

    public static synchronized CloudInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new CloudInitializer();
        }
        return sInstance;
    }

    public void init() {
        ApiUrls.refreshUrls();
    }
}
