package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's error log on to the listener given with it, naming the VariableIJKPlayer. */
public class ErrorLogForwarder implements IMediaPlayer.OnErrorLogListener {
    private final VariableIJKPlayer mPlayer;
    private final IPlayer.OnErrorLogListener mListener;

    public ErrorLogForwarder(VariableIJKPlayer player, IPlayer.OnErrorLogListener listener) {
        mPlayer = player;
        mListener = listener;
    }

    @Override
    public void onErrorLog(IMediaPlayer mp, String errorLog) {
        if (mListener != null) {
            mListener.onErrorLog(mPlayer, errorLog);
        }
    }
}
