package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.feature.IVolumeCallback;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** The host app's volume callback and volume type (0-3, LelinkCastImpl setVolumeType). */
public class VolumeKeyManager {
    private static final String TAG = "VolumeKeyManager";
    private static VolumeKeyManager sInstance;
    public IVolumeCallback volumeCallback;

    public static synchronized VolumeKeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolumeKeyManager();
        }
        return sInstance;
    }

    /**
     * The type is stored in DeviceStore by the caller; the callback declares no member in this
     * build, so nothing else reads it and the change is only recorded.
     */
    public static void updateVolumeType(Context context) {
        SinkLog.i(TAG, "updateVolumeType callback: " + getInstance().volumeCallback);
    }
}
