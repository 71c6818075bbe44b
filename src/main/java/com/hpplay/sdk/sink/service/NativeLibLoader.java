package com.hpplay.sdk.sink.service;

public class NativeLibLoader {
    public static boolean loaded;
    public NativeLibLoader() {
    }
}
