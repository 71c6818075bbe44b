package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * After a multi-channel mirror joined the running mirror player, tells the sender, on the main
 * thread, that its mirror plays.
 */
public class MultiChannelStartRunnable implements java.lang.Runnable {
    private final Dispatcher dispatcher;

    public MultiChannelStartRunnable(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        OutParameters playInfo = BusinessManager.getInstance().getPlayInfo();
        if (playInfo != null && dispatcher.bridgeContext != null && dispatcher.bridgeContext.bridge != null) {
            dispatcher.bridgeContext.bridge.start(playInfo.getKey());
        }
    }
}
