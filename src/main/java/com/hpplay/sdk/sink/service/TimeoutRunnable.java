package com.hpplay.sdk.sink.service;

public class TimeoutRunnable implements java.lang.Runnable {
    public TimeoutRunnable(ServerTaskManager p0) {
    }
    public void run() {
    }
}
