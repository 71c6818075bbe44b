package com.hpplay.sdk.sink.middleware.control;

public class ControlStateHolder {
    public ControlStateHolder() {
    }
    public static Object release() {
        return null;
    }
}
