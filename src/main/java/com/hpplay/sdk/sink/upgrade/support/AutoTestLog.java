package com.hpplay.sdk.sink.upgrade.support;

/** Lines for automated test runs, marked by their prefix, in the SDK log. */
public class AutoTestLog {
    public static final String AUTO_TEST_SINK_SDK = "[auto-test sink] ";

    public static void i(String msg) {
        SinkLog.i("AutoTest", msg);
    }
}
