package com.hpplay.sdk.sink.service;

/**
 * Compares the device IP with the one the server started on, off the main thread.
 */
public class RestartServerIfNecessaryTask implements Runnable {
    private final NetworkReceiver owner;
    private final boolean ap;

    public RestartServerIfNecessaryTask(NetworkReceiver owner, boolean ap) {
        this.owner = owner;
        this.ap = ap;
    }

    @Override
    public void run() {
        owner.restartServerIfNecessaryInSubThread(ap);
    }
}
