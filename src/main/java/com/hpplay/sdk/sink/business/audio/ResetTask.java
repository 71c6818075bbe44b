package com.hpplay.sdk.sink.business.audio;

public class ResetTask implements java.lang.Runnable {
    public ResetTask() {
    }
    public void run() {
    }
}
