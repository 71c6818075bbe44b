package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onPrepared on to the listener set on the VariableIJKPlayer. */
public class PreparedForwarder implements IMediaPlayer.OnPreparedListener {
    private final VariableIJKPlayer mPlayer;

    public PreparedForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (mPlayer.mOnPreparedListener != null) {
            mPlayer.mOnPreparedListener.onPrepared(mPlayer);
        }
    }
}
