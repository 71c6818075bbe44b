package com.hpplay.sdk.sink.business.monitor.bean;

/**
 * Lag levels of a delay in ms: 0 smooth, 1 micro, 2 stutter, 3 heavy, 4 jammed. A remote (network)
 * delay is judged on a scale twice as long as a local one.
 */
public class LagLevel {
    private static final int[] LOCAL = {100, 200, 400, 800};

    public static int getLevel(int delay) {
        return level(delay, 1);
    }

    public static int getRemoteLevel(int delay) {
        return level(delay, 2);
    }

    private static int level(int delay, int scale) {
        int level = 0;
        while (level < LOCAL.length && delay >= LOCAL[level] * scale) {
            level++;
        }
        return level;
    }
}
