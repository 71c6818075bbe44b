package com.ralsadex.component.middleware.util;

import android.os.Build;

/** What this Android version offers. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Animated vector drawables exist from Lollipop on. */
    public static boolean supportsVectorAnim() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The codec configure flag 2 (block model) exists only from Android R on. */
    public static boolean shouldSkipCodecFlag() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }
}
