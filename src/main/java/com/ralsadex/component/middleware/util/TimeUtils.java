package com.ralsadex.component.middleware.util;

import android.os.SystemClock;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot, unaffected by clock changes. */
    public static long elapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
