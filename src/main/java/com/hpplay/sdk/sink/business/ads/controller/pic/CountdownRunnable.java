package com.hpplay.sdk.sink.business.ads.controller.pic;

/** One countdown tick of a picture ad. */
public class CountdownRunnable implements java.lang.Runnable {
    private final PicADController controller;

    public CountdownRunnable(PicADController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateCountdown();
    }
}
