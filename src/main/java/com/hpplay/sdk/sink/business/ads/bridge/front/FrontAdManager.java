package com.hpplay.sdk.sink.business.ads.bridge.front;

public class FrontAdManager {
    public FrontAdManager() {
    }
    private static FrontAdManager sInstance;
    public static synchronized FrontAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new FrontAdManager();
        }
        return sInstance;
    }
    public Object release() {
        return null;
    }
}
