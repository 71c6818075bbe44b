package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.IPlayer;

/** Buffering shows on the music screen as a pause, and its end as playing again. */
public class InfoListener implements IPlayer.OnInfoListener {
    private final MultipleAudioPlayer mOwner;

    public InfoListener(MultipleAudioPlayer owner) {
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
