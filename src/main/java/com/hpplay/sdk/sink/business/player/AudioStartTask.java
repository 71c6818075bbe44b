package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

/** Starts the player for a play at once, taking the place of the delayed start message if it is still waiting. */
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
        if (mOwner.handler == null || !mOwner.handler.hasMessages(mOwner.MSG_START_MUSIC, mInfo)) {
            return;
        }
        mOwner.handler.removeMessages(mOwner.MSG_START_MUSIC, mInfo);
        mOwner.startPlayer(mInfo, mForeground);
    }
}
