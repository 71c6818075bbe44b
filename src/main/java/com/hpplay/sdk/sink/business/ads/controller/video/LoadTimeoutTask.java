package com.hpplay.sdk.sink.business.ads.controller.video;

public class LoadTimeoutTask implements java.lang.Runnable {
    public LoadTimeoutTask(NetVideoUpdate p0) {
    }
    public void run() {
    }
}
