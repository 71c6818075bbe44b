package com.hpplay.sdk.sink.util;

import android.content.Context;

/** When the server stops, what was kept for the casts goes: pending image loads, the ARP cache. */
public class ResourceCleaner {
    private static ResourceCleaner sInstance;

    public static synchronized ResourceCleaner getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceCleaner();
        }
        return sInstance;
    }

    public void release(Context context) {
        com.hpplay.sdk.sink.util.imageproxy.ImageLoader.getInstance(context).cancelAll();
        MacAddressUtil.reset();
    }
}
