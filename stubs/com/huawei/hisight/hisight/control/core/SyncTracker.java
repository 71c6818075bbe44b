// Stand-in for the HiSight sink engine's audio/video sync tracker (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.control.core;

import android.os.Handler;

import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.hisight.control.LatencyListener;

public class SyncTracker {
    public SyncTracker(LatencyListener listener) {
    }

    public void start(ProjectionDevice device, int port, int mode, boolean enabled) {
    }

    public Handler getHandler() {
        return null;
    }

    public void stop() {
    }
}
