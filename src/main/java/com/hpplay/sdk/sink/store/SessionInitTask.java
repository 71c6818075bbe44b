package com.hpplay.sdk.sink.store;

/**
 * Queued by a new Session off the main thread: reads the ids it reports with (UID, HID and
 * registration time) from the stored values.
 */
public class SessionInitTask implements Runnable {
    private final Session owner;

    public SessionInitTask(Session owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateUID(owner.mContext);
        owner.updateHID(owner.mContext);
        owner.updateRegTime();
    }
}
