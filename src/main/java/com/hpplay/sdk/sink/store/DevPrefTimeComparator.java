package com.hpplay.sdk.sink.store;

import java.util.Comparator;
import java.util.Map;

/**
 * Oldest entry first, by the time stored as its value.
 */
public class DevPrefTimeComparator implements Comparator<Map.Entry<String, Long>> {
    public DevPrefTimeComparator(DevPrefrence owner) {
    }

    @Override
    public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
        return Long.compare(a.getValue(), b.getValue());
    }
}
