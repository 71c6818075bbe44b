package com.hpplay.sdk.sink.cloud;

public class MirrorStatistics {
    public MirrorStatistics() {
    }
    public Object getCpuUsage() {
        return null;
    }
    private static MirrorStatistics sInstance;
    public static synchronized MirrorStatistics getInstance() {
        if (sInstance == null) {
            sInstance = new MirrorStatistics();
        }
        return sInstance;
    }
    public int getUsagePercent() {
        return 0;
    }
    public Object setDecodeFps(int p0) {
        return null;
    }
    public Object setEncodeRate(int p0) {
        return null;
    }
    public Object setRenderFps(int p0) {
        return null;
    }
}
