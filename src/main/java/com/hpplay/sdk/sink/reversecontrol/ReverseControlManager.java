package com.hpplay.sdk.sink.reversecontrol;

public class ReverseControlManager {
    public ReverseControlManager() {
    }
    private static ReverseControlManager sInstance;
    public static synchronized ReverseControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReverseControlManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object stopAll() {
        return null;
    }
}
