package com.hpplay.sdk.sink.business;

public class HevcCheckRunnable implements java.lang.Runnable {
    public HevcCheckRunnable() {
    }
    public void run() {
    }
}
