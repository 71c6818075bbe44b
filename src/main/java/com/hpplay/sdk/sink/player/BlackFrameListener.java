package com.hpplay.sdk.sink.player;

public interface BlackFrameListener {
    Object onBlackFrame();
}
