package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class HisenseSceenSaveRunnable implements java.lang.Runnable {
    public HisenseSceenSaveRunnable(Dispatcher p0, OutParameters p1, String p2) {
    }
    public void run() {
    }
}
