package com.hpplay.sdk.sink.custom.skyworth;

public class SkyworthAdapter {
    public SkyworthAdapter() {
    }
    public static Object release() {
        return null;
    }
}
