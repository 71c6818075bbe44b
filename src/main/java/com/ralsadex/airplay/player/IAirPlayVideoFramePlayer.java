/*
 * Contract for a video frame player. init and release bracket its life, start and stop control it,
 * and frames arrive through submitFrame.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayVideoFramePlayer {
    public void init();
    public void release();
    public void start();
    public void stop();
    public boolean checkPlayer();

    public void setListenerForUser(IAirPlayVideoFramePlayerListenerForUser listener);
    public boolean submitFrame(final AirPlayVideoFrame frame);
}
