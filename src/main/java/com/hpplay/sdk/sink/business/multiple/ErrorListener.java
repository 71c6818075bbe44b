package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.IPlayer;

/** A player error ends this audio cast as a load failure. */
public class ErrorListener implements IPlayer.OnErrorListener {
    private final MultipleAudioPlayer mOwner;

    public ErrorListener(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public boolean onError(IPlayer player, int what, int extra) {
        mOwner.handleError("100102101", what + "," + extra);
        return true;
    }
}
