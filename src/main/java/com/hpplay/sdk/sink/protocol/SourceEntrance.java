package com.hpplay.sdk.sink.protocol;

/** Started with the server and stopped with it; nothing in the SDK shows which source it opens, so it does nothing. */
public class SourceEntrance {
    private SourceEntrance() {
    }
    private static SourceEntrance sInstance;
    public static synchronized SourceEntrance getInstance() {
        if (sInstance == null) {
            sInstance = new SourceEntrance();
        }
        return sInstance;
    }
    public void start() {
    }
    public void stop(boolean full) {
    }
}
