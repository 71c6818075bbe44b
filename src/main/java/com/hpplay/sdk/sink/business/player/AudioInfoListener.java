package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

/** Buffering shows on the music screen as a pause, and its end as playing again. */
public class AudioInfoListener implements IPlayer.OnInfoListener {
    private final AudioPlayerWrapper mOwner;

    public AudioInfoListener(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public boolean onInfo(IPlayer player, int what, int extra) {
        if (mOwner.musicController == null) {
            return false;
        }
        if (what == IPlayer.MEDIA_INFO_BUFFERING_START) {
            mOwner.musicController.updateUI(4);
        } else if (what == IPlayer.MEDIA_INFO_BUFFERING_END && mOwner.isPlaying()) {
            mOwner.musicController.updateUI(3);
        }
        return false;
    }
}
