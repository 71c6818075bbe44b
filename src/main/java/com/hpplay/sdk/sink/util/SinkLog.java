package com.hpplay.sdk.sink.util;

public class SinkLog {
    public SinkLog() {
    }
    public static Object i(String p0, String p1) {
        return null;
    }
}
