package com.hpplay.sdk.sink.protocol;

public class SourceEntrance {
    public SourceEntrance() {
    }
    private static SourceEntrance sInstance;
    public static synchronized SourceEntrance getInstance() {
        if (sInstance == null) {
            sInstance = new SourceEntrance();
        }
        return sInstance;
    }
    public Object start() {
        return null;
    }
    public Object stop(boolean p0) {
        return null;
    }
}
