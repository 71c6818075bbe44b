package com.hpplay.sdk.sink.service;

public class StartServerTask implements java.lang.Runnable {
    public StartServerTask(LelinkCastImpl p0) {
    }
    public void run() {
    }
}
