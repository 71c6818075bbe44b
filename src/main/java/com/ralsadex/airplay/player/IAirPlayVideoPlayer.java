/*
 * Contract for a playback-session player. It is initialised with a tag and a size, offers
 * transport controls including seekTo, and answers queries on position, duration and playing
 * state, with positions given as ints.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayVideoPlayer {
    public void init(final String playerTAG, final int width, final int height);
    public void release();
    public void start();
    public void pause();
    public void resume();
    public void stop();
    public void seekTo(final int seekTime);

    public boolean isPlaying();
    public int getCurrentPosition();
    public int getDuration();
    public boolean checkPlayer();

    public void setListenerForUser(IAirPlayVideoPlayerListenerForUser listener);
    public void setDisplayMode(final boolean isFullScreen);
}
