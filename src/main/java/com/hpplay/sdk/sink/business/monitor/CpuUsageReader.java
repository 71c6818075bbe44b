package com.hpplay.sdk.sink.business.monitor;

import android.os.Process;
import android.os.SystemClock;

/** This process's CPU use (percent of one core) since the previous call; 0 on the first call. */
public class CpuUsageReader {
    private static long sLastCpu = -1;
    private static long sLastTime;

    public static synchronized double getUsage() {
        long cpu = Process.getElapsedCpuTime();
        long now = SystemClock.elapsedRealtime();
        double usage = 0;
        if (sLastCpu >= 0 && now > sLastTime) {
            usage = Math.round((cpu - sLastCpu) * 1000.0 / (now - sLastTime)) / 10.0;
        }
        sLastCpu = cpu;
        sLastTime = now;
        return usage;
    }
}
