package com.hpplay.sdk.sink.infra.cache;

public class CacheRegistry {
    private CacheRegistry() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
