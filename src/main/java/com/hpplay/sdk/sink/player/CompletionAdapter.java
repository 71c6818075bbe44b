package com.hpplay.sdk.sink.player;

/** Hands the inner player's onCompletion on to the listener set on the HappyInnerPlayer. */
public class CompletionAdapter implements IPlayer.OnCompletionListener {
    private final HappyInnerPlayer mOwner;

    public CompletionAdapter(HappyInnerPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onCompletion(IPlayer player) {
        if (mOwner.mCompletionListener != null) {
            mOwner.mCompletionListener.onCompletion(player);
        }
    }
}
