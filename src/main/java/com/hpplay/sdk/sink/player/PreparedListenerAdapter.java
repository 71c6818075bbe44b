package com.hpplay.sdk.sink.player;

/** Hands the inner player's onPrepared on to the listener set on the HappyInnerPlayer. */
public class PreparedListenerAdapter implements IPlayer.OnPreparedListener {
    private final HappyInnerPlayer mOwner;

    public PreparedListenerAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onPrepared(IPlayer player) {
        if (mOwner.mPreparedListener != null) {
            mOwner.mPreparedListener.onPrepared(player);
        }
    }
}
