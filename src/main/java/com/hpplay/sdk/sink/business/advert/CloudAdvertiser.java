package com.hpplay.sdk.sink.business.advert;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class CloudAdvertiser {
    public CloudAdvertiser() {
    }
    private static CloudAdvertiser sInstance;
    public static synchronized CloudAdvertiser getInstance() {
        if (sInstance == null) {
            sInstance = new CloudAdvertiser();
        }
        return sInstance;
    }
    public Object onUrlCast(OutParameters p0) {
        return null;
    }
}
