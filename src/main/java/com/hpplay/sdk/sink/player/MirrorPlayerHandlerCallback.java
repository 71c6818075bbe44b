package com.hpplay.sdk.sink.player;

import android.os.Message;

/** Hands the native decoder's notifications, reposted on the main looper, to the MirrorPlayer. */
public class MirrorPlayerHandlerCallback implements android.os.Handler.Callback {
    private final MirrorPlayer mPlayer;

    public MirrorPlayerHandlerCallback(MirrorPlayer player) {
        mPlayer = player;
    }

    @Override
    public boolean handleMessage(Message msg) {
        mPlayer.processMessage(msg);
        return true;
    }
}
