package com.hpplay.sdk.sink.business;

public class AdPlayStateManager {
    public AdPlayStateManager() {
    }
    private static AdPlayStateManager sInstance;
    public static synchronized AdPlayStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdPlayStateManager();
        }
        return sInstance;
    }
    public Object reset() {
        return null;
    }
    public Object initAdPlayListener(String p0) {
        return null;
    }
    public Object onCast(String p0) {
        return null;
    }
    public Object onDuration(String p0) {
        return null;
    }
    public Object onPlay(String p0) {
        return null;
    }
    public Object onStop(String p0) {
        return null;
    }
    public Object onVideoPatchAdLoaded(String p0) {
        return null;
    }
}
