package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;

/** The ads in front of the SDK player screen's video; they go with the screen. */
public class FrontAdManager {
    private static FrontAdManager sInstance;

    public static synchronized FrontAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new FrontAdManager();
        }
        return sInstance;
    }

    public void release() {
        AdBridge.getInstance().dismissPauseAD();
        AdBridge.getInstance().dismissBackAD();
    }
}
