package com.hpplay.sdk.sink.business.player;

import android.view.MotionEvent;

public interface TouchStatusController {
    default Object hideStatusView() {
        return null;
    }
    default boolean isClickPlayerStatusView(MotionEvent p0) {
        return false;
    }
}
