package com.hpplay.sdk.sink.player;

public interface GreenFrameListener {
    Object onGreenFrame();
}
