package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

/** ServerBusiness's Heartbeat task, run by SessionTaskScheduler 10 s after the daemon business starts. */
public class HeartbeatTask implements DelayedCastCallback, Runnable {
    public HeartbeatTask(ServerBusiness owner) {
    }

    /** What this task does is not shown anywhere in the SDK; it runs empty. */
    @Override
    public void run() {
    }
}
