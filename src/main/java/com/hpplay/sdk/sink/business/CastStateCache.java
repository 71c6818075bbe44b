package com.hpplay.sdk.sink.business;

public class CastStateCache {
    public CastStateCache() {
    }
    public static Object release() {
        return null;
    }
}
