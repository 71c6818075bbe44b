/*
 * Contract for an audio frame player. init and release bracket its life, start and stop control
 * output, frames arrive through submitFrame, and metadata, mute and volume can be updated
 * meanwhile.
 */
package com.ralsadex.airplay.player;

public interface IAirPlayAudioFramePlayer {
    public void setListenerForUser(IAirPlayAudioFramePlayerListenerForUser listener);
    public void init();
    public void release();
    public boolean checkPlayer();
    public void updateArtworkMetadata(final byte[] coverData);
    public void updateTextualMetadata(final String artistStr, final String albumStr, final String nameStr,
                                      final int trackNumber);
    public void updateProgressMetadata(final long position, final long duration);
    public void setMuteMode(final boolean isMuted);
    public boolean getMuteMode();
    public void updateVolumeDB(final float v);
    public boolean submitFrame(final AirPlayAudioFrame frame);
    /**
     * Ring-buffer form of submitFrame, taking the same values as AirPlayAudioFrame's ring-buffer
     * constructor.
     */
    public boolean submitFrame(AirPlayFrameRingBuffer ringBuffer, int bufferLength, long pts);

    public void start();
    public void stop();
}
