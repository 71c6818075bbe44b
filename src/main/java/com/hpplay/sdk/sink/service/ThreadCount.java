package com.hpplay.sdk.sink.service;

/**
 * Counts the threads the process runs, for the monitor view.
 */
public final class ThreadCount {
    private static volatile int sBase = -1;

    private ThreadCount() {
    }

    /** Threads alive now, less those alive when counting was last reset. */
    public static int getCount() {
        int count = Thread.activeCount();
        return sBase < 0 ? count : Math.max(0, count - sBase);
    }

    public static void release() {
        sBase = -1;
    }
}
