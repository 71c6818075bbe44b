// Stand-in for the HiSight sink engine's latency callback (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.control;

public interface LatencyListener {
    void onReport(double mosValue);

    void onOffset(long offset);

    void onUpdateLatency(long threshold);
}
