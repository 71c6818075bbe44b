package com.hpplay.sdk.sink.business.monitor;

public class CpuUsageReader {
    public CpuUsageReader() {
    }
    public static double getUsage() {
        return 0d;
    }
}
