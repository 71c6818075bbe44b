package com.hpplay.sdk.sink.business.player;

public class AudioProgressRunnable implements java.lang.Runnable {
    public AudioProgressRunnable(AudioPlayerWrapper p0) {
    }
    public void run() {
    }
}
