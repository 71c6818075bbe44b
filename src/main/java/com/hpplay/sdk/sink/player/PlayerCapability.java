package com.hpplay.sdk.sink.player;

import android.media.MediaPlayer;

public class PlayerCapability {
    public PlayerCapability() {
    }
    public static boolean isSpeedSupported() {
        return false;
    }
    public static boolean isSupported() {
        return false;
    }
    public static float getSpeed(MediaPlayer p0) {
        return 0f;
    }
    public static boolean setSpeed(MediaPlayer p0, float p1) {
        return false;
    }
}
