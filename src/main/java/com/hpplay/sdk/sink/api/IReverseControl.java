package com.hpplay.sdk.sink.api;

/**
 * Playback control that a phone (or the host app) drives on the current cast.
 */
public interface IReverseControl {
    int getCurrentPosition();

    int getDuration();

    boolean pause();

    void seekTo(int position);

    boolean start();

    boolean stop();
}
