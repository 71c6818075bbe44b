package com.hpplay.sdk.sink.auth;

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
