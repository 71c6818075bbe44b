package com.hpplay.sdk.sink.service;

public class StateManager {
    public StateManager() {
    }
    private static StateManager sInstance;
    public static synchronized StateManager getInstance() {
        if (sInstance == null) {
            sInstance = new StateManager();
        }
        return sInstance;
    }
    public Object onServerStart() {
        return null;
    }
    public Object resetState() {
        return null;
    }
}
