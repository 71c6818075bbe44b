package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onBufferingUpdate on to the listener set on the VariableIJKPlayer. */
public class BufferingUpdateForwarder implements IMediaPlayer.OnBufferingUpdateListener {
    private final VariableIJKPlayer mPlayer;

    public BufferingUpdateForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mPlayer.mOnBufferingUpdateListener != null) {
            mPlayer.mOnBufferingUpdateListener.onBufferingUpdate(mPlayer, percent);
        }
    }
}
