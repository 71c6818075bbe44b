package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class AdCloudManager {
    public AdCloudManager() {
    }
    private static AdCloudManager sInstance;
    public static synchronized AdCloudManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdCloudManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object resetAd() {
        return null;
    }
    public Object report(OutParameters p0, String p1) {
        return null;
    }
}
