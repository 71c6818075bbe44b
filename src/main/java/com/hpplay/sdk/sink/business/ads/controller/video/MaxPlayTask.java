package com.hpplay.sdk.sink.business.ads.controller.video;

public class MaxPlayTask implements java.lang.Runnable {
    public MaxPlayTask(NetVideoUpdate p0) {
    }
    public void run() {
    }
}
