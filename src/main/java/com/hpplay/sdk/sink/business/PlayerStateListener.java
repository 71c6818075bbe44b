package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.protocol.OutParameters;

public interface PlayerStateListener {
    Object onPlayStopped();
    Object onPlayStarted(OutParameters p0);
}
