package com.ralsadex.component.middleware.util;

import android.content.Context;
import android.media.AudioManager;

/** Holds the audio focus for one listener at a time. */
public final class AudioFocusHelper {
    private static AudioManager.OnAudioFocusChangeListener sListener;

    private AudioFocusHelper() {
    }

    private static AudioManager audioManager() {
        Context app = AppContext.get();
        return app == null ? null : (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = audioManager();
        if (am == null) {
            return false;
        }
        sListener = listener;
        return am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void abandonAudioFocus() {
        AudioManager am = audioManager();
        if (am != null && sListener != null) {
            am.abandonAudioFocus(sListener);
        }
        sListener = null;
    }
}
