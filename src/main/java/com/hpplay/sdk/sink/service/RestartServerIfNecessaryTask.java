package com.hpplay.sdk.sink.service;

public class RestartServerIfNecessaryTask implements java.lang.Runnable {
    public RestartServerIfNecessaryTask(NetworkReceiver p0, boolean p1) {
    }
    public void run() {
    }
}
