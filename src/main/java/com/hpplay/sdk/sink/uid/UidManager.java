package com.hpplay.sdk.sink.uid;

import android.text.TextUtils;

import com.hpplay.sdk.sink.store.Preference;

/**
 * Keeps the receiver's uid: the one set here is stored as the server uid, which Session.getUid
 * reads before any other, so the receiver keeps that uid across restarts.
 */
public class UidManager {
    private UidManager() {
    }
    private static UidManager sInstance;
    public static synchronized UidManager getInstance() {
        if (sInstance == null) {
            sInstance = new UidManager();
        }
        return sInstance;
    }
    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Preference.getInstance().putString("server_uid", uid);
        }
    }
}
