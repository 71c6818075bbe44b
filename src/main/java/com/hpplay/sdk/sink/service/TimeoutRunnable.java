package com.hpplay.sdk.sink.service;

/**
 * No answer came from the native server within the time limit: reported as a failed start (204),
 * which the task manager retries.
 */
public class TimeoutRunnable implements Runnable {
    private final ServerTaskManager owner;

    public TimeoutRunnable(ServerTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onError(0, 204, -1);
    }
}
