package com.hpplay.sdk.sink.business.ads.controller.video;

public class NetUpdateTask implements java.lang.Runnable {
    public NetUpdateTask(NetVideoUpdate p0) {
    }
    public void run() {
    }
}
