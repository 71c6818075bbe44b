package com.hpplay.sdk.sink.business.audio;

import android.content.Context;

import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.util.Resource;

/** Captures the TV's sound for the phone ("audio secret"); the parser carries what is captured. */
public abstract class AudioCapture {
    public PassManager mParser;

    public abstract boolean isAudioSecretOpen();

    public abstract void startRecord();

    public abstract void stopRecord();

    /** When a cast stops, an open capture is closed and the user is told. */
    public void closeAudioSecretWithToast(Context context) {
        if (!isAudioSecretOpen()) {
            return;
        }
        stopRecord();
        ToastHelper.show(context, Resource.getString("audio_secret_closed"), ToastHelper.DEFAULT_DURATION);
    }
}
