package com.hpplay.sdk.sink.util.device;

/** Device facts that take long to read (the codec list), read once until the SDK stops. */
public class DeviceInfoCache {
    private static volatile String sAvcName;

    public static String getAvcName() {
        return sAvcName;
    }

    public static void setAvcName(String name) {
        sAvcName = name;
    }

    public static void release() {
        sAvcName = null;
    }
}
