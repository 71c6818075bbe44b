package com.hpplay.sdk.sink.store;

public class SinkPreference {
    public SinkPreference() {
    }
    public static String getStoredAuthId() {
        return null;
    }
}
