package com.hpplay.sdk.sink.cloud;

public class CloudDlnaManager {
    public CloudDlnaManager() {
    }
    public String getDesPath() {
        return null;
    }
    public int getDlnaType() {
        return 0;
    }
    private static CloudDlnaManager sInstance;
    public static synchronized CloudDlnaManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudDlnaManager();
        }
        return sInstance;
    }
    public boolean isDesPathEnabled() {
        return false;
    }
}
