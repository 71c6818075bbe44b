package com.hpplay.sdk.sink.service;

/**
 * Queues the server start on the task manager, off the caller's thread.
 */
public class StartServerTask implements Runnable {
    private final LelinkCastImpl owner;

    public StartServerTask(LelinkCastImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mServerTaskManager.startServer();
    }
}
