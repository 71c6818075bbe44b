package com.hpplay.sdk.sink.util;

public class SinkLog {
    public SinkLog() {
    }
    public static Object i(String p0, String p1) {
        return null;
    }
    public static Object w(String p0, Exception p1) {
        return null;
    }
    public static Object w(String p0, String p1) {
        return null;
    }
}
