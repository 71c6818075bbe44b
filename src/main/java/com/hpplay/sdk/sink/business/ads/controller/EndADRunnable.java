package com.hpplay.sdk.sink.business.ads.controller;

/** The QR ad's time is up. */
public class EndADRunnable implements java.lang.Runnable {
    private final QRADController controller;

    public EndADRunnable(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.endAD();
    }
}
