package com.hpplay.sdk.sink.business.base;

public class BaseBusinessManager {
    public BaseBusinessManager() {
    }
    public static Object release() {
        return null;
    }
}
