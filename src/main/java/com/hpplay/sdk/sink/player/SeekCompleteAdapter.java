package com.hpplay.sdk.sink.player;

/** Hands the inner player's onSeekComplete on to the listener set on the HappyInnerPlayer. */
public class SeekCompleteAdapter implements IPlayer.OnSeekCompleteListener {
    private final HappyInnerPlayer mOwner;

    public SeekCompleteAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onSeekComplete(IPlayer player) {
        if (mOwner.mSeekCompleteListener != null) {
            mOwner.mSeekCompleteListener.onSeekComplete(player);
        }
    }
}
