package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.media.AudioManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The TV's media volume as the sender sets it: a percentage (0-100), a step up or down, mute; and
 * read back as the current and the highest volume step.
 */
public class VolumeController {
    private static final String TAG = "VolumeController";
    private static VolumeController sInstance;
    /** The percentage last set by a sender, -1 for none. */
    private int lastPercent = -1;

    public static synchronized VolumeController getInstance() {
        if (sInstance == null) {
            sInstance = new VolumeController();
        }
        return sInstance;
    }

    private AudioManager audio() {
        Context context = Utils.getApplication();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The same percentage is applied again only when the TV's volume was changed since (by its remote). */
    public boolean allowRepeatVolume() {
        AudioManager audio = audio();
        if (audio == null || lastPercent < 0) {
            return false;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 && Math.round(lastPercent * max / 100f) != audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void decreaseVolume() {
        adjust(AudioManager.ADJUST_LOWER);
    }

    public void increaseVolume() {
        adjust(AudioManager.ADJUST_RAISE);
    }

    public void setMute(boolean mute) {
        adjust(mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE);
    }

    private void adjust(int direction) {
        AudioManager audio = audio();
        if (audio != null) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        }
    }

    /** The current volume step. */
    public int getVolumeLevel() {
        AudioManager audio = audio();
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The highest volume step. */
    public int getVolumeValue() {
        AudioManager audio = audio();
        return audio == null ? 0 : audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int percent) {
        AudioManager audio = audio();
        if (audio == null) {
            return;
        }
        int value = Math.max(0, Math.min(100, percent));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = Math.round(value * max / 100f);
        SinkLog.i(TAG, "setVolume " + value + "% -> " + index + "/" + max);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
        lastPercent = value;
    }
}
