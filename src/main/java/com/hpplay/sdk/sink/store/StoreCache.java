package com.hpplay.sdk.sink.store;

public class StoreCache {
    public StoreCache() {
    }
    public static Object release() {
        return null;
    }
}
