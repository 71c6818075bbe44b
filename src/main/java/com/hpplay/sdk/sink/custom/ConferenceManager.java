package com.hpplay.sdk.sink.custom;

public class ConferenceManager {
    public ConferenceManager() {
    }
    private static ConferenceManager sInstance;
    public static synchronized ConferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConferenceManager();
        }
        return sInstance;
    }
    public String getPinCode() {
        return null;
    }
}
