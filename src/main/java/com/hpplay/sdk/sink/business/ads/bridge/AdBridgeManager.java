package com.hpplay.sdk.sink.business.ads.bridge;

public class AdBridgeManager {
    public AdBridgeManager() {
    }
    public static Object release() {
        return null;
    }
}
