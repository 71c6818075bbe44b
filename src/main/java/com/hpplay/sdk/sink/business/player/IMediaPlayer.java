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
    void onSeekByDPAD(int direction);
    default void reopen(int position) {
    }
    default void seekByDpad(int direction) {
    }
    void seekTo(int msec);
    default void setPlayStateListener(PlayerStateListener listener) {
    }
    void setRotation2(int p0);
    default void setVideoScalingMode(int mode) {
    }
    default int getTimeAt(int direct, long duration) {
        return 0;
    }
    void onSeekX(double distanceX, int direction);
    default void seekByDistance(double distance, int direction) {
    }
}
