/*
 * Callbacks through which a video player reports readiness, start, completion and errors, along
 * with pause, resume, seek and exit from its view.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayVideoPlayerListenerForUser {
    public void onReady();
    public void onStarted();
    public void onViewPause();
    public void onViewResume();
    public void onViewSeekTo(final int seekTime);
    public void onCompleted();
    public void onError();
    public void onViewExited();
}
