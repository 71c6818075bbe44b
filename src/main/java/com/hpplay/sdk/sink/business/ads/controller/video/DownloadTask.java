package com.hpplay.sdk.sink.business.ads.controller.video;

public class DownloadTask implements java.lang.Runnable {
    public DownloadTask(VideoADController p0) {
    }
    public void run() {
    }
}
