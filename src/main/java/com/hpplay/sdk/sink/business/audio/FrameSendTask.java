package com.hpplay.sdk.sink.business.audio;

public class FrameSendTask implements java.lang.Runnable {
    public FrameSendTask() {
    }
    public void run() {
    }
}
