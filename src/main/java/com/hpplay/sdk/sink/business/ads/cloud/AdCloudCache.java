package com.hpplay.sdk.sink.business.ads.cloud;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The last good answer of the ad server per ad position, for a request that may fall back on it
 * when the server cannot be reached. An answer is kept for a day.
 */
public class AdCloudCache {
    static final long MAX_AGE = 24 * 60 * 60 * 1000L;
    private static final Map<String, Object[]> sAnswers = new HashMap<>();

    static synchronized void put(String position, String answer) {
        sAnswers.put(position, new Object[]{System.currentTimeMillis(), answer});
    }

    static synchronized String get(String position) {
        Object[] entry = sAnswers.get(position);
        return entry == null ? null : (String) entry[1];
    }

    static synchronized void removeExpired() {
        long now = System.currentTimeMillis();
        for (Iterator<Object[]> it = sAnswers.values().iterator(); it.hasNext(); ) {
            if (now - (Long) it.next()[0] > MAX_AGE) {
                it.remove();
            }
        }
    }

    public static synchronized void release() {
        sAnswers.clear();
    }
}
