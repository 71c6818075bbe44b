package com.hpplay.sdk.sink.service;

/**
 * Starts the server again once the stop before it had time to finish.
 */
public class RestartServerDelayedTask implements Runnable {
    private final NetworkReceiver owner;

    public RestartServerDelayedTask(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mServerTaskManager.startServer();
    }
}
