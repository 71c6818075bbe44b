package com.hpplay.sdk.sink.cloud;

/** The pending retry of an IM root request. */
public class IMRetryRunnable implements java.lang.Runnable {
    private final IMTask task;

    public IMRetryRunnable(IMTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.getIMRoot();
    }
}
