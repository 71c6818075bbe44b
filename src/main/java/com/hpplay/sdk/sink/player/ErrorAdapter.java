package com.hpplay.sdk.sink.player;

/** Hands the inner player's onError on to the listener set on the HappyInnerPlayer. */
public class ErrorAdapter implements IPlayer.OnErrorListener {
    private final HappyInnerPlayer mOwner;

    public ErrorAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public boolean onError(IPlayer player, int what, int extra) {
        return mOwner.mErrorListener != null && mOwner.mErrorListener.onError(player, what, extra);
    }
}
