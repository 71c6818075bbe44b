package com.hpplay.sdk.sink.business.ads.cloud;

public class AdCloudCache {
    public AdCloudCache() {
    }
    public static Object release() {
        return null;
    }
}
