package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onError on to the listener set on the VariableIJKPlayer. */
public class ErrorForwarder implements IMediaPlayer.OnErrorListener {
    private final VariableIJKPlayer mPlayer;

    public ErrorForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return mPlayer.mOnErrorListener != null && mPlayer.mOnErrorListener.onError(mPlayer, what, extra);
    }
}
