package com.hpplay.sdk.sink.service;

public class WaitIpRunnable implements java.lang.Runnable {
    public WaitIpRunnable(ServerTaskManager p0) {
    }
    public void run() {
    }
}
