package com.hpplay.sdk.sink.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class PlaySpeedController {
    public PlaySpeedController() {
    }
    public String getCurrentUrlId() {
        return null;
    }
    private static PlaySpeedController sInstance;
    public static synchronized PlaySpeedController getInstance() {
        if (sInstance == null) {
            sInstance = new PlaySpeedController();
        }
        return sInstance;
    }
    public float getSpeed() {
        return 0f;
    }
    public static Object release() {
        return null;
    }
    public boolean hasSpeed(OutParameters p0) {
        return false;
    }
    public Object setDurations(String p0, int p1, int p2) {
        return null;
    }
    public Object setSkipDurations(String p0, Object p1, Object p2) {
        return null;
    }
}
