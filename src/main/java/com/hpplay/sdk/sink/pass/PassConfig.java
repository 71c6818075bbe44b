package com.hpplay.sdk.sink.pass;

public class PassConfig {
    public static int sdkVersion;
    public PassConfig() {
    }
}
