package com.hpplay.sdk.sink.business.player;

public class AudioDelayedStartRunnable implements java.lang.Runnable {
    public AudioDelayedStartRunnable(AudioPlayerWrapper p0) {
    }
    public void run() {
    }
}
