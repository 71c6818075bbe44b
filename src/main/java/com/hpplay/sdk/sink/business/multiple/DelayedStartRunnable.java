package com.hpplay.sdk.sink.business.multiple;

public class DelayedStartRunnable implements java.lang.Runnable {
    public DelayedStartRunnable() {
    }
    public void run() {
    }
}
