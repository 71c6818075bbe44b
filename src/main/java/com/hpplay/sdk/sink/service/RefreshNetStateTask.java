package com.hpplay.sdk.sink.service;

/**
 * After the screen comes on, checks the network as a connectivity change would.
 */
public class RefreshNetStateTask implements Runnable {
    private final NetworkReceiver owner;

    public RefreshNetStateTask(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onReceive(false);
    }
}
