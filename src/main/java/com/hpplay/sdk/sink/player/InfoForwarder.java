package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onInfo on to the listener set on the VariableIJKPlayer. */
public class InfoForwarder implements IMediaPlayer.OnInfoListener {
    private final VariableIJKPlayer mPlayer;

    public InfoForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return mPlayer.mOnInfoListener != null && mPlayer.mOnInfoListener.onInfo(mPlayer, what, extra);
    }
}
