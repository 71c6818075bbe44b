package com.hpplay.sdk.sink.service;

public class RestartServerDelayedTask implements java.lang.Runnable {
    public RestartServerDelayedTask(NetworkReceiver p0) {
    }
    public void run() {
    }
}
