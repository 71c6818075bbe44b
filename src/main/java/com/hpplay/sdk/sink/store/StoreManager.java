package com.hpplay.sdk.sink.store;

/** Told when the server has started; nothing in the SDK shows what it stores then, so it does nothing. */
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
