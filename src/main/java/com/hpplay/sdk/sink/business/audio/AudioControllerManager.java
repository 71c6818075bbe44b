package com.hpplay.sdk.sink.business.audio;

/** Holds the audio capture of the session, if one was opened. */
public class AudioControllerManager {
    private static AudioControllerManager sInstance;
    private AudioCapture mAudioCapture;

    public static synchronized AudioControllerManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioControllerManager();
        }
        return sInstance;
    }

    /** The open capture, or null: nothing in this product opens one. */
    public AudioCapture getAudioCapture() {
        return mAudioCapture;
    }

    public static synchronized void release() {
        if (sInstance != null && sInstance.mAudioCapture != null) {
            sInstance.mAudioCapture.stopRecord();
        }
        sInstance = null;
    }
}
