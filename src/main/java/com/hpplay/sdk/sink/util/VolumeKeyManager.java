package com.hpplay.sdk.sink.util;

import android.content.Context;

public class VolumeKeyManager {
    public Object volumeCallback;
    public VolumeKeyManager() {
    }
    private static VolumeKeyManager sInstance;
    public static synchronized VolumeKeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolumeKeyManager();
        }
        return sInstance;
    }
    public static Object updateVolumeType(Context p0) {
        return null;
    }
}
