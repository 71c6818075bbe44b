package com.hpplay.sdk.sink.business.audio;

public class AudioReadTask implements java.lang.Runnable {
    public AudioReadTask() {
    }
    public void run() {
    }
}
