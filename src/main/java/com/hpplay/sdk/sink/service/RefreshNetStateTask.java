package com.hpplay.sdk.sink.service;

public class RefreshNetStateTask implements java.lang.Runnable {
    public RefreshNetStateTask(NetworkReceiver p0) {
    }
    public void run() {
    }
}
