package com.hpplay.sdk.sink.service;

/** Told of the server's start and of the daemon business's start and stop; nothing in the SDK shows which state it keeps, so it keeps none. */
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
