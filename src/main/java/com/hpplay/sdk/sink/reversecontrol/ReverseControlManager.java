package com.hpplay.sdk.sink.reversecontrol;

/**
 * The reverse-control senders (touch events sent back to a sender). None is started in this build,
 * so stopping them all has nothing to stop.
 */
public class ReverseControlManager {
    private static ReverseControlManager sInstance;

    public static synchronized ReverseControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReverseControlManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void stopAll() {
    }
}
