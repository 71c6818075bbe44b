package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.OutParameters;

public interface PlayerStateListener {
    Object onPlayStop();
    Object onPlayStopped();
    Object onPlayStart(OutParameters playInfo);
    Object onPlayStarted(OutParameters playInfo);
}
