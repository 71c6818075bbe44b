package com.hpplay.sdk.sink.business.player;

import android.os.Message;

public class AudioHandlerCallback implements android.os.Handler.Callback {
    public AudioHandlerCallback(AudioPlayerWrapper p0) {
    }
    public boolean handleMessage(Message p0) {
        return false;
    }
}
