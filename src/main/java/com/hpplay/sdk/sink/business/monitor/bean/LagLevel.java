package com.hpplay.sdk.sink.business.monitor.bean;

public class LagLevel {
    public LagLevel() {
    }
    public static int getLevel(int p0) {
        return 0;
    }
    public static int getRemoteLevel(int p0) {
        return 0;
    }
}
