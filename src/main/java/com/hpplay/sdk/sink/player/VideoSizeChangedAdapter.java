package com.hpplay.sdk.sink.player;

/** Hands the inner player's onVideoSizeChanged on to the listener set on the HappyInnerPlayer. */
public class VideoSizeChangedAdapter implements IPlayer.OnVideoSizeChangedListener {
    private final HappyInnerPlayer mOwner;

    public VideoSizeChangedAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onVideoSizeChanged(IPlayer player, int width, int height) {
        if (mOwner.mVideoSizeChangedListener != null) {
            mOwner.mVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }
}
