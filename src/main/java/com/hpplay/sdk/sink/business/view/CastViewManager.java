package com.hpplay.sdk.sink.business.view;

public class CastViewManager {
    public CastViewManager() {
    }
    public static Object release() {
        return null;
    }
}
