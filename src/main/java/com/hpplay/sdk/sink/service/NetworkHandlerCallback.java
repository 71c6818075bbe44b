package com.hpplay.sdk.sink.service;

import android.os.Handler;
import android.os.Message;

/**
 * NetworkReceiver's messages: a settled network change checks the IP, a restart restarts.
 */
public class NetworkHandlerCallback implements Handler.Callback {
    private final NetworkReceiver owner;

    public NetworkHandlerCallback(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case NetworkReceiver.WHAT_BROADCAST_COMING:
                owner.onReceive(false);
                return true;
            case NetworkReceiver.WHAT_RESTART_SERVER:
                owner.restartServer();
                return true;
            default:
                return false;
        }
    }
}
