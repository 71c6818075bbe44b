package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.IPlayer;

/** After a seek the sender gets the playing state again. */
public class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    private final MultipleAudioPlayer mOwner;

    public SeekCompleteListener(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onSeekComplete(IPlayer player) {
        if (mOwner.bridgeContext.bridge != null && mOwner.playKey != null && mOwner.isPlaying()) {
            mOwner.bridgeContext.bridge.start(mOwner.playKey);
        }
    }
}
