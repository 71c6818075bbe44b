package com.hpplay.sdk.sink.business.player;

import android.os.Looper;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Run off the main thread once the play is set up: it hands itself to the main thread, where the
 * delayed start message, if still waiting, is taken back and the player starts now. Checking and
 * taking the message on the main thread keeps the play from starting twice or not at all.
 */
public class AudioStartTask implements Runnable {
    private final AudioPlayerWrapper mOwner;
    private final OutParameters mInfo;
    private final boolean mForeground;

    public AudioStartTask(AudioPlayerWrapper owner, OutParameters info, boolean foreground) {
        mOwner = owner;
        mInfo = info;
        mForeground = foreground;
    }

    @Override
    public void run() {
        if (mOwner.handler == null) {
            return;
        }
        if (Looper.myLooper() != mOwner.handler.getLooper()) {
            mOwner.handler.post(this);
            return;
        }
        if (!mOwner.handler.hasMessages(mOwner.MSG_START_MUSIC, mInfo)) {
            return;
        }
        mOwner.handler.removeMessages(mOwner.MSG_START_MUSIC, mInfo);
        mOwner.startPlayer(mInfo, mForeground);
    }
}
