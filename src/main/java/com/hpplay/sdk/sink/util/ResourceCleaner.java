package com.hpplay.sdk.sink.util;

import android.content.Context;

public class ResourceCleaner {
    public ResourceCleaner() {
    }
    private static ResourceCleaner sInstance;
    public static synchronized ResourceCleaner getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceCleaner();
        }
        return sInstance;
    }
    public Object release(Context p0) {
        return null;
    }
}
