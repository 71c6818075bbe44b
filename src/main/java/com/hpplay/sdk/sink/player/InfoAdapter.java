package com.hpplay.sdk.sink.player;

/** Hands the inner player's onInfo on to the listener set on the HappyInnerPlayer. */
public class InfoAdapter implements IPlayer.OnInfoListener {
    private final HappyInnerPlayer mOwner;

    public InfoAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public boolean onInfo(IPlayer player, int what, int extra) {
        return mOwner.mInfoListener != null && mOwner.mInfoListener.onInfo(player, what, extra);
    }
}
