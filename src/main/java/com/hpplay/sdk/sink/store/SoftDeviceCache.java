package com.hpplay.sdk.sink.store;

import java.lang.ref.SoftReference;
import java.util.Map;

public class SoftDeviceCache {
    public SoftDeviceCache(Map<String,SoftReference<String>> p0) {
    }
    public Object getSoftReferences() {
        return null;
    }
    public String get(String p0) {
        return null;
    }
    public Object put(String p0, String p1) {
        return null;
    }
}
