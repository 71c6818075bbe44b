package com.hpplay.sdk.sink.business.view;

/** Touch and key seeks of a SeekRelativeLayout: a drag or step seek runs between start and end. */
public interface SeekListener {
    void onSeekStart();

    /** The seek gesture ended; a listener that applies the seek in onSeekComplete gets it there. */
    default void onSeekEnd() {
        onSeekComplete();
    }

    default void onSeekComplete() {
    }

    /** A double tap or the play/pause key. */
    default void onTogglePlay() {
    }

    /** One left (-1) or right (1) step. */
    default void onStepSeek(int direction) {
    }

    /** A horizontal drag of distance pixels toward direction. */
    default void onGestureSeek(double distance, int direction) {
    }
}
