package com.hpplay.sdk.sink.util;

public class MacAddressUtil {
    public MacAddressUtil() {
    }
    public static Object init() {
        return null;
    }
    public static Object release() {
        return null;
    }
    public static Object reset() {
        return null;
    }
    public static String getMacByIp(String p0) {
        return null;
    }
}
