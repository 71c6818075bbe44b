package com.hpplay.sdk.sink.util.device;

public class DeviceInfoCache {
    public DeviceInfoCache() {
    }
    public static Object release() {
        return null;
    }
}
