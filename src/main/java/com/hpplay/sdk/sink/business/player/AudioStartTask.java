package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Run off the main thread once the play is set up: the delayed start message, if still waiting,
 * is replaced by one sent at once, so the player starts on the main thread now.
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
        if (mOwner.handler == null || !mOwner.handler.hasMessages(mOwner.MSG_START_MUSIC, mInfo)) {
            return;
        }
        mOwner.handler.removeMessages(mOwner.MSG_START_MUSIC, mInfo);
        mOwner.handler.sendMessage(mOwner.handler.obtainMessage(mOwner.MSG_START_MUSIC, mForeground ? 1 : 0, 0, mInfo));
    }
}
