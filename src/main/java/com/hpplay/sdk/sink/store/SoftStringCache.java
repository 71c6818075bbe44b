package com.hpplay.sdk.sink.store;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * Strings kept by soft reference, so the system may drop them under memory pressure.
 */
public class SoftStringCache {
    private final Map<String, SoftReference<String>> map;

    public SoftStringCache(Map<String, SoftReference<String>> map) {
        this.map = map;
    }

    public Map<String, SoftReference<String>> getSoftReferences() {
        return map;
    }

    public String get(String key) {
        SoftReference<String> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    public void put(String key, String value) {
        map.put(key, new SoftReference<>(value));
    }
}
