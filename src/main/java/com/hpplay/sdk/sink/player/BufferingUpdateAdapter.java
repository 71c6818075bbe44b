package com.hpplay.sdk.sink.player;

/** Hands the inner player's onBufferingUpdate on to the listener set on the HappyInnerPlayer. */
public class BufferingUpdateAdapter implements IPlayer.OnBufferingUpdateListener {
    private final HappyInnerPlayer mOwner;

    public BufferingUpdateAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onBufferingUpdate(IPlayer player, int percent) {
        if (mOwner.mBufferingUpdateListener != null) {
            mOwner.mBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }
}
