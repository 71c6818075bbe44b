package com.hpplay.sdk.sink.business.ads.controller.video;

/** The network ad video did not get ready in time: the ad fails. */
public class LoadTimeoutTask implements java.lang.Runnable {
    private final NetVideoUpdate update;

    public LoadTimeoutTask(NetVideoUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        if (update.controller != null) {
            update.controller.showError("208008");
        }
    }
}
