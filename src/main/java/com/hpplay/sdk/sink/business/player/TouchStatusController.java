package com.hpplay.sdk.sink.business.player;

import android.view.MotionEvent;

/** A controller whose status mark reacts to touch. */
public interface TouchStatusController {
    void hideStatusView();

    boolean isClickPlayerStatusView(MotionEvent event);
}
