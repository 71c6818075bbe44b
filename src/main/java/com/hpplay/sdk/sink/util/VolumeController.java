package com.hpplay.sdk.sink.util;

public class VolumeController {
    public VolumeController() {
    }
    public boolean allowRepeatVolume() {
        return false;
    }
    public Object decreaseVolume() {
        return null;
    }
    private static VolumeController sInstance;
    public static synchronized VolumeController getInstance() {
        if (sInstance == null) {
            sInstance = new VolumeController();
        }
        return sInstance;
    }
    public int getVolumeLevel() {
        return 0;
    }
    public int getVolumeValue() {
        return 0;
    }
    public Object increaseVolume() {
        return null;
    }
    public Object setMute(boolean p0) {
        return null;
    }
    public Object setVolume(int p0) {
        return null;
    }
}
