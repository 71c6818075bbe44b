package com.hpplay.sdk.sink.store;

public class SessionInitTask implements java.lang.Runnable {
    public SessionInitTask(Session p0) {
    }
    public void run() {
    }
}
