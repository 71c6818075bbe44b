package com.hpplay.sdk.sink.middleware.session;

public class SessionMiddleware {
    public SessionMiddleware() {
    }
    public static Object release() {
        return null;
    }
}
