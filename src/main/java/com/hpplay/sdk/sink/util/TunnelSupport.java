package com.hpplay.sdk.sink.util;

public class TunnelSupport {
    public TunnelSupport() {
    }
    public static boolean isSupported() {
        return false;
    }
    public static boolean isTunnelEnabled() {
        return false;
    }
    public static boolean isKeepMultiChannel(String p0, int p1) {
        return false;
    }
    public static boolean isSupported(String p0, int p1) {
        return false;
    }
}
