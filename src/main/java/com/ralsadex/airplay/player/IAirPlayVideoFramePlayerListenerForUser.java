/*
 * Callbacks from a video frame player, which can also read and set the mute mode.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayVideoFramePlayerListenerForUser {
    public void onReady();
    public void onError();
    public void onViewExited();
    public boolean onGetMuteMode();
    public void onSetMuteMode(boolean isMuted);
}
