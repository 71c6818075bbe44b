package com.ralsadex.component.middleware.util;

/** Times how long a launch took, from startTime to markLaunched. */
public final class LaunchTimer {
    public static long startTime;

    private LaunchTimer() {
    }

    public static void markLaunched() {
        if (startTime > 0) {
            AppLogger.d("LaunchTimer", "launched in " + (System.currentTimeMillis() - startTime) + " ms");
            startTime = 0;
        }
    }
}
