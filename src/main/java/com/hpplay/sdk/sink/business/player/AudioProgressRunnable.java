package com.hpplay.sdk.sink.business.player;

/** While playing, hands the position to the music screen once a second. */
public class AudioProgressRunnable implements Runnable {
    private final AudioPlayerWrapper mOwner;

    public AudioProgressRunnable(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (mOwner.handler == null || mOwner.isStopped) {
            return;
        }
        if (mOwner.musicController != null && mOwner.isPlaying() && !mOwner.musicController.isSeeking()) {
            mOwner.musicController.preSeek(mOwner.getCurrentPosition());
        }
        mOwner.handler.removeCallbacks(this);
        mOwner.handler.postDelayed(this, 1000);
    }
}
