package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.view.MotionEvent;

public class PlayerStatusView extends android.widget.FrameLayout {
    public PlayerStatusView(Context p0) {
        super(p0);
    }
    public boolean isClickPlayerStatusView(MotionEvent p0) {
        return false;
    }
}
