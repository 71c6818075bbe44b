package com.hpplay.sdk.sink.business.multiple;

/** Runs the start that waited for the music screen. */
public class DelayedStartRunnable implements Runnable {
    private final MultipleAudioPlayer mOwner;

    public DelayedStartRunnable(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (mOwner.playInfo != null && !mOwner.isStopped) {
            mOwner.startMusicPlayer(mOwner.playInfo, false);
        }
    }
}
