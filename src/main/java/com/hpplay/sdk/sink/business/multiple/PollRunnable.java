package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.middleware.CastControlManager;

/** Once a second: a change between playing (3) and paused (4) goes to the sender, the position to the music screen. */
public class PollRunnable implements Runnable {
    private final MultipleAudioPlayer mOwner;

    public PollRunnable(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (mOwner.handler == null || mOwner.isStopped || mOwner.playInfo == null) {
            return;
        }
        int status = mOwner.isPlaying() ? 3 : 4;
        if (status != mOwner.lastAudioStatus) {
            mOwner.lastAudioStatus = status;
            CastControlManager.getInstance().sendStatus(mOwner.playInfo.sessionID, status);
        }
        if (mOwner.musicController != null && status == 3 && !mOwner.musicController.isSeeking()) {
            mOwner.musicController.preSeek(mOwner.getCurrentPosition());
        }
        mOwner.handler.postDelayed(this, 1000);
    }
}
