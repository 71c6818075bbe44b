package com.hpplay.sdk.sink.util;

import android.content.Context;

public class DeviceUtil {
    public DeviceUtil() {
    }
    public static Object clearPermissionDidCach(Context p0) {
        return null;
    }
    public static String getAndroidId(Context p0) {
        return null;
    }
}
