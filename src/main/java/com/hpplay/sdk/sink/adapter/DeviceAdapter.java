package com.hpplay.sdk.sink.adapter;

public class DeviceAdapter {
    public DeviceAdapter() {
    }
    public static Object release() {
        return null;
    }
}
