package com.hpplay.sdk.sink.business.player;

/** Runs the start that waited for the music screen. */
public class AudioDelayedStartRunnable implements Runnable {
    private final AudioPlayerWrapper mOwner;

    public AudioDelayedStartRunnable(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (mOwner.playInfo != null && !mOwner.isStopped) {
            mOwner.startMusicPlayer(mOwner.playInfo, false);
        }
    }
}
