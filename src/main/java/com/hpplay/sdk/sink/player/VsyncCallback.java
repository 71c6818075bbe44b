package com.hpplay.sdk.sink.player;

/**
 * Receives the display's vsync ticks (frame time in nanoseconds).
 */
public interface VsyncCallback {
    void onVsyncMsg(long frameTimeNanos);
}
