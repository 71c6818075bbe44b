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

    public static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** From Android O on, a service started from the background must go to the foreground. */
    public static boolean needsForeground() {
        return isOreoOrLater();
    }

    /** The Cast+ receiver (HiSight sink) needs Android M or later. */
    public static boolean supportsHuaweiCast() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** A set-top box rather than a TV set ("box" in ro.build.characteristics). */
    public static boolean isBox() {
        return DeviceSupportChecker.getSystemProperty("ro.build.characteristics", "").contains("box");
    }
}
