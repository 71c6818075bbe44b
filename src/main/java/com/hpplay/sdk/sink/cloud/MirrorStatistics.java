package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.business.monitor.CpuUsageReader;

/**
 * Figures of the running mirror: the decode/render frame rates and encode rate the mirror tip
 * reports, the CPU use, and the share of decoded frames that were rendered.
 */
public class MirrorStatistics {
    private static MirrorStatistics sInstance;
    private int decodeFps;
    private int renderFps;
    private int encodeRate;

    public static synchronized MirrorStatistics getInstance() {
        if (sInstance == null) {
            sInstance = new MirrorStatistics();
        }
        return sInstance;
    }

    public double getCpuUsage() {
        return CpuUsageReader.getUsage();
    }

    public double getUsagePercent() {
        return decodeFps <= 0 ? 0 : Math.min(100.0, renderFps * 100.0 / decodeFps);
    }

    public void setDecodeFps(int fps) {
        decodeFps = fps;
    }

    public void setEncodeRate(int rate) {
        encodeRate = rate;
    }

    public void setRenderFps(int fps) {
        renderFps = fps;
    }
}
