package com.hpplay.sdk.sink.store;

public class StoreCache {
    private StoreCache() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
