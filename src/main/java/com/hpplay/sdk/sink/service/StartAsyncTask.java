package com.hpplay.sdk.sink.service;

public class StartAsyncTask implements java.lang.Runnable {
    public StartAsyncTask(ServerTaskManager p0) {
    }
    public void run() {
    }
}
