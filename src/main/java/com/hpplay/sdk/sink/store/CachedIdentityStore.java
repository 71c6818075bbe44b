package com.hpplay.sdk.sink.store;

import android.content.Context;

public class CachedIdentityStore {
    public CachedIdentityStore() {
    }
    public static String getCachedValue(Context p0, int p1) {
        return null;
    }
}
