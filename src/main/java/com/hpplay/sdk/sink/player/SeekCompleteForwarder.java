package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onSeekComplete on to the listener set on the VariableIJKPlayer. */
public class SeekCompleteForwarder implements IMediaPlayer.OnSeekCompleteListener {
    private final VariableIJKPlayer mPlayer;

    public SeekCompleteForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (mPlayer.mOnSeekCompleteListener != null) {
            mPlayer.mOnSeekCompleteListener.onSeekComplete(mPlayer);
        }
    }
}
