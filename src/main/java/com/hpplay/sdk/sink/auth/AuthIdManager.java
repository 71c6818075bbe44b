package com.hpplay.sdk.sink.auth;

/** The auth id that ad requests fall back on; nothing in the SDK shows where it comes from, so there is none and the stored id is used. */
public class AuthIdManager {
    public AuthIdManager() {
    }
    public String getAuthId() {
        return null;
    }
    private static AuthIdManager sInstance;
    public static synchronized AuthIdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthIdManager();
        }
        return sInstance;
    }
}
