package com.hpplay.sdk.sink.store;

import android.content.Context;

/**
 * Ids (1 UID, 2 HID, 3 registration time) kept in a cache file that outlives the app's own
 * preferences. This build writes no such file, so none is found and Session falls back to the
 * local ids.
 */
public class CachedIdentityStore {
    private CachedIdentityStore() {
    }

    public static String getCachedValue(Context context, int type) {
        return null;
    }
}
