package com.hpplay.sdk.sink.store;

public class StoreManager {
    private StoreManager() {
    }
    private static StoreManager sInstance;
    public static synchronized StoreManager getInstance() {
        if (sInstance == null) {
            sInstance = new StoreManager();
        }
        return sInstance;
    }
    public void onServerStart() {
    }
}
