package com.hpplay.sdk.sink.infra.cache;

public class CacheRegistry {
    public CacheRegistry() {
    }
    public static Object release() {
        return null;
    }
}
