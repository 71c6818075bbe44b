package com.hpplay.sdk.sink.business.ads.controller.video;

/** The ad video has played as long as it may: it ends. */
public class MaxPlayTask implements java.lang.Runnable {
    private final NetVideoUpdate update;

    public MaxPlayTask(NetVideoUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        if (update.controller != null) {
            update.controller.makeEnd();
        }
    }
}
