package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** The cast side of the ads: a new cast drops the ads of the last one; ad events are reported. */
public class AdCloudManager {
    private static AdCloudManager sInstance;

    public static synchronized AdCloudManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdCloudManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void resetAd() {
        AdBridge.getInstance().clearPostAD();
    }

    /** An ad event of the cast, by type (e.g. "1": the cast went to another app with its ad data). */
    public void report(OutParameters playInfo, String type) {
        CloudReporter.getInstance().reportADLoad(playInfo, null, type, null, null, null);
    }
}
