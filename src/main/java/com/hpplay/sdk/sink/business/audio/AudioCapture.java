package com.hpplay.sdk.sink.business.audio;

import android.content.Context;

public class AudioCapture {
    public Object mParser;
    public AudioCapture() {
    }
    public boolean isAudioSecretOpen() {
        return false;
    }
    public void startRecord() {
    }
    public void stopRecord() {
    }
    public Object closeAudioSecretWithToast(Context p0) {
        return null;
    }
}
