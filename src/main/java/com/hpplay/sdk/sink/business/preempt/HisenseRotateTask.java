package com.hpplay.sdk.sink.business.preempt;

public class HisenseRotateTask implements java.lang.Runnable {
    public HisenseRotateTask(PreemptProcessor p0, String p1) {
    }
    public void run() {
    }
}
