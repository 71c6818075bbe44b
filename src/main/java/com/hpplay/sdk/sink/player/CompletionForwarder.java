package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onCompletion on to the listener set on the VariableIJKPlayer. */
public class CompletionForwarder implements IMediaPlayer.OnCompletionListener {
    private final VariableIJKPlayer mPlayer;

    public CompletionForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (mPlayer.mOnCompletionListener != null) {
            mPlayer.mOnCompletionListener.onCompletion(mPlayer);
        }
    }
}
