package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class AsyncCompleteRunnable implements java.lang.Runnable {
    public AsyncCompleteRunnable(Dispatcher p0, OutParameters p1) {
    }
    public void run() {
    }
}
