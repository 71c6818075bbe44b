package com.ralsadex.tcast.biz.manager;

import android.content.Context;
import android.media.AudioManager;

import com.ralsadex.tcast.AppContextHolder;

/** The TV's media volume (0-100, as phones send it) and mute state. */
public class PlayerVolumeManager {
    private static final PlayerVolumeManager INSTANCE = new PlayerVolumeManager();

    public static PlayerVolumeManager getInstance() {
        return INSTANCE;
    }

    private AudioManager audio() {
        return (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isMute() {
        return audio().isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int percent) {
        AudioManager audio = audio();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(Math.max(0, Math.min(100, percent)) * max / 100f), 0);
    }

    public int getVolume() {
        AudioManager audio = audio();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : Math.round(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }
}
