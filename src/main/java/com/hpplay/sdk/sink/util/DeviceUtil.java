package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.provider.Settings;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * The core refused the permission device ID (errors -2005/-2006). It is kept in DeviceStore,
     * which offers no way to drop it here, so this only records the refusal.
     */
    public static void clearPermissionDidCach(Context context) {
        SinkLog.w(TAG, "permission did refused: " + DeviceStore.getPermissionDid());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
