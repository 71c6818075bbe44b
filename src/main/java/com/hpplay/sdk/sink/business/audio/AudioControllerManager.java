package com.hpplay.sdk.sink.business.audio;

public class AudioControllerManager {
    public AudioControllerManager() {
    }
    public AudioCapture getAudioCapture() {
        return null;
    }
    private static AudioControllerManager sInstance;
    public static synchronized AudioControllerManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioControllerManager();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
}
