package com.hpplay.sdk.sink.service;

/**
 * Starts the daemon business (HTTP server, heartbeats, receivers) beside the native server start.
 */
public class StartAsyncTask implements Runnable {
    private final ServerTaskManager owner;

    public StartAsyncTask(ServerTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getServerBusiness().startDaemonBusiness();
    }
}
