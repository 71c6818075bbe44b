package com.hpplay.sdk.sink.upgrade.support;

public class AutoTestLog {
    public static int AUTO_TEST_SINK_SDK;
    public AutoTestLog() {
    }
    public static Object i(String p0) {
        return null;
    }
}
