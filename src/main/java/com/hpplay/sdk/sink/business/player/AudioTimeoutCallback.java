package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

public class AudioTimeoutCallback implements DelayedCastCallback {
    public AudioTimeoutCallback(AudioPlayerWrapper p0) {
    }
}
