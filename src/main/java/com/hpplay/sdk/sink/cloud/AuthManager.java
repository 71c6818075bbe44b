package com.hpplay.sdk.sink.cloud;

public class AuthManager {
    public AuthManager() {
    }
    public Object clearAuth() {
        return null;
    }
    public Object getAuthFailedMessage() {
        return null;
    }
    private static AuthManager sInstance;
    public static synchronized AuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthManager();
        }
        return sInstance;
    }
    public static boolean isAuthFailed() {
        return false;
    }
    public Object onServerStart() {
        return null;
    }
    public Object refreshIm() {
        return null;
    }
    public Object refreshToken() {
        return null;
    }
    public static Object release() {
        return null;
    }
    public Object startAuth() {
        return null;
    }
}
