package com.hpplay.sdk.sink.service;

/**
 * Told by TeleControl once tele control has started: the server start that waited for it is done,
 * so the next queued task may run.
 */
public class TeleListener {
    private final ServerTaskManager owner;

    public TeleListener(ServerTaskManager owner) {
        this.owner = owner;
    }

    public void onStarted() {
        synchronized (owner) {
            owner.executing = false;
        }
        owner.trigTask();
    }
}
