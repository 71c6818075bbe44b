package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;

/** A player error ends the audio cast: reported and stopped as a player error. */
public class AudioErrorListener implements IPlayer.OnErrorListener {
    private final AudioPlayerWrapper mOwner;

    public AudioErrorListener(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public boolean onError(IPlayer player, int what, int extra) {
        mOwner.setStopReason(4);
        if (mOwner.playInfo != null && mOwner.playInfo.castType == Bridge.CASTTYPE_URL) {
            mOwner.handleError("100103101", what + "," + extra);
        } else {
            mOwner.handleStopError("100102101", what);
        }
        return true;
    }
}
