package com.hpplay.sdk.sink.business.player;

import android.media.AudioManager;

/** Losing audio focus pauses the cast player, getting it back resumes it, unless this play ignores focus. */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final AudioFocusChangeProcessor mOwner;

    public AudioFocusListener(AudioFocusChangeProcessor owner) {
        mOwner = owner;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        mOwner.focusIgnored = mOwner.shouldIgnoreAudioFocus();
        if (mOwner.focusIgnored || mOwner.player == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            mOwner.player.pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mOwner.player.start();
        }
    }
}
