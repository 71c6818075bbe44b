package com.hpplay.sdk.sink.business.audio;

import android.content.Context;

public class AudioCapture {
    public AudioCapture() {
    }
    public Object closeAudioSecretWithToast(Context p0) {
        return null;
    }
}
