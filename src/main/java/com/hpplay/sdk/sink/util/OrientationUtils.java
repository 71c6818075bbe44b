package com.hpplay.sdk.sink.util;

import android.content.Context;

public class OrientationUtils {
    public OrientationUtils() {
    }
    public static Object getDsn() {
        return null;
    }
    public static int getOrientation() {
        return 0;
    }
    public static boolean isSupportMirror() {
        return false;
    }
    public static boolean isUsbAnimationDisabled() {
        return false;
    }
    public static boolean isUsbSupported() {
        return false;
    }
    public static String getDomain(Context p0) {
        return null;
    }
    public static String getHostName(Context p0) {
        return null;
    }
    /** The screen's current orientation, a Configuration.ORIENTATION_* value. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
