package com.hpplay.sdk.sink.player;

import com.hpplay.ijk.media.player.IMediaPlayer;

/** Hands the decoder's onVideoSizeChanged on to the listener set on the VariableIJKPlayer. */
public class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {
    private final VariableIJKPlayer mPlayer;

    public VideoSizeForwarder(VariableIJKPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (mPlayer.mOnVideoSizeChangedListener != null) {
            mPlayer.mOnVideoSizeChangedListener.onVideoSizeChanged(mPlayer, width, height);
        }
    }
}
