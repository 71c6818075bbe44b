package com.hpplay.sdk.sink.business.advert;

import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;

/** Ads that go with a URL cast: its post ads are asked for when it starts. */
public class CloudAdvertiser {
    private static CloudAdvertiser sInstance;

    public static synchronized CloudAdvertiser getInstance() {
        if (sInstance == null) {
            sInstance = new CloudAdvertiser();
        }
        return sInstance;
    }

    public void onUrlCast(OutParameters playInfo) {
        AdBridge.getInstance().loadPostAD(Session.getInstance().mContext, playInfo);
    }
}
