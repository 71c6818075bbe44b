package com.hpplay.sdk.sink.business;

public class MultiChannelStartRunnable implements java.lang.Runnable {
    public MultiChannelStartRunnable(Dispatcher p0) {
    }
    public void run() {
    }
}
