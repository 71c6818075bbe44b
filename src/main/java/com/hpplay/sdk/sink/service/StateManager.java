package com.hpplay.sdk.sink.service;

public class StateManager {
    private StateManager() {
    }
    private static StateManager sInstance;
    public static synchronized StateManager getInstance() {
        if (sInstance == null) {
            sInstance = new StateManager();
        }
        return sInstance;
    }
    public void onServerStart() {
    }
    public void resetState() {
    }
}
