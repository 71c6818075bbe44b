package com.hpplay.sdk.sink.business.ads.controller.pic;

public class CountdownRunnable implements java.lang.Runnable {
    public CountdownRunnable() {
    }
    public void run() {
    }
}
