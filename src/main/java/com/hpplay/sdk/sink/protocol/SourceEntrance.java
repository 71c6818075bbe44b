package com.hpplay.sdk.sink.protocol;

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
    public void stop(boolean p0) {
    }
}
