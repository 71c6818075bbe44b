/*
 * Callbacks through which an audio frame player reports readiness, errors and the exit of its
 * view.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayAudioFramePlayerListenerForUser {
    public void onReady();
    public void onError();
    public void onViewExited();
}
