package com.hpplay.sdk.sink.cloud;

/** Cloud-side state of this run: when the business server last started (ms, as text). */
public class CloudSettings {
    private static CloudSettings sInstance;
    public String startTime;

    public static synchronized CloudSettings getInstance() {
        if (sInstance == null) {
            sInstance = new CloudSettings();
        }
        return sInstance;
    }
}
