package com.ralsadex.multiscreeninteractiontv.net;

/**
 * Watches connectivity and tells its listener when the device goes on or off line.
 */
public interface NetworkObserver {

    boolean isOnline();

    void shutdown();

    interface Listener {
        void onConnectivityChange(boolean connected);
    }
}
