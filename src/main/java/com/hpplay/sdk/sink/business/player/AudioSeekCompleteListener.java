package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

/** After a seek the sender gets the new position with the playing state. */
public class AudioSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    private final AudioPlayerWrapper mOwner;

    public AudioSeekCompleteListener(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public void onSeekComplete(IPlayer player) {
        if (mOwner.protocolManager.bridge != null && mOwner.playKey != null && mOwner.isPlaying()) {
            mOwner.protocolManager.bridge.start(mOwner.playKey);
        }
    }
}
