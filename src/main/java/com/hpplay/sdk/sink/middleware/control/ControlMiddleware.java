package com.hpplay.sdk.sink.middleware.control;

public class ControlMiddleware {
    public ControlMiddleware() {
    }
    public static Object release() {
        return null;
    }
}
