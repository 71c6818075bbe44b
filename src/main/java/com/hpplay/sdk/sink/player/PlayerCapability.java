package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;
import android.os.Build;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Play speed on the system MediaPlayer, which has it from Android 6.0 (API 23). */
public class PlayerCapability {
    private static final String TAG = "PlayerCapability";

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSpeedSupported() {
        return isSupported();
    }

    public static float getSpeed(MediaPlayer player) {
        try {
            return player.getPlaybackParams().getSpeed();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return 1.0f;
        }
    }

    /** False when the player refuses the speed (e.g. not prepared). */
    public static boolean setSpeed(MediaPlayer player, float speed) {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            return true;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return false;
        }
    }
}
