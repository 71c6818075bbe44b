package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.PlayerStateListener;

public interface IMediaPlayer {
    boolean canPause();
    boolean canSeek();
    int getBufferPercentage();
    int getCurrentPosition();
    int getDuration();
    /** Whether the sender lets the TV pause and seek this media. */
    default boolean isControlEnabled() {
        return true;
    }
    default boolean isDoubleClick() {
        return false;
    }
    boolean isPlaying();
    void onSeekClick();
    void onSeekEnd();
    void onSeekStart();
    boolean pause();
    default void setDisplay() {
    }
    boolean start();
    boolean stop();
    void onSeekByDPAD(int p0);
    default void reopen(int p0) {
    }
    default void seekByDpad(int p0) {
    }
    void seekTo(int p0);
    default void setPlayStateListener(PlayerStateListener p0) {
    }
    void setRotation2(int p0);
    default void setVideoScalingMode(int p0) {
    }
    default int getTimeAt(int p0, long p1) {
        return 0;
    }
    void onSeekX(double p0, int p1);
    default void seekByDistance(double p0, int p1) {
    }
}
