package com.hpplay.sdk.sink.util;

public class LeboDongleKeys {
    public LeboDongleKeys() {
    }
    private static LeboDongleKeys sInstance;
    public static synchronized LeboDongleKeys getInstance() {
        if (sInstance == null) {
            sInstance = new LeboDongleKeys();
        }
        return sInstance;
    }
    public Object onButtonL1() {
        return null;
    }
    public Object onButtonR1() {
        return null;
    }
}
