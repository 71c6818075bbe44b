package com.hpplay.sdk.sink.service;

/**
 * Posted when a start found no IP yet: asks for the start again, which waits once more if the
 * network is still without an address.
 */
public class WaitIpRunnable implements Runnable {
    private final ServerTaskManager owner;

    public WaitIpRunnable(ServerTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startServer();
    }
}
