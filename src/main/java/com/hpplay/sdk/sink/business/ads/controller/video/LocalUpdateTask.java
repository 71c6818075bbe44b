package com.hpplay.sdk.sink.business.ads.controller.video;

public class LocalUpdateTask implements java.lang.Runnable {
    public LocalUpdateTask(LocalVideoUpdate p0) {
    }
    public void run() {
    }
}
