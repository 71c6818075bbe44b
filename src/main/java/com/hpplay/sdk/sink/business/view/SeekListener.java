package com.hpplay.sdk.sink.business.view;

public interface SeekListener {
    default Object onDoubleClick() {
        return null;
    }
    default void onSeekComplete() {
    }
    default void onSeekEnd() {
    }
    void onSeekStart();
    default void onTogglePlay() {
    }
    default Object onPreSeek(int p0) {
        return null;
    }
    default void onStepSeek(int p0) {
    }
    default void onGestureSeek(double p0, int p1) {
    }
    default Object onSeek(float p0, int p1) {
        return null;
    }
}
