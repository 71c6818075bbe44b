package com.hpplay.sdk.sink.business.preempt;

public class HisenseScreenSaverTask implements java.lang.Runnable {
    public HisenseScreenSaverTask(PreemptProcessor p0, String p1) {
    }
    public void run() {
    }
}
