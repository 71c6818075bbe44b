package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.view.ViewTreeObserver;

/** After the next layout of the crop view (portrait screen), redraws it once. */
public class TclLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TCLVideoAnimation owner;

    public TclLayoutListener(TCLVideoAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.cropView != null) {
            owner.cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            owner.cropView.invalidate();
        }
    }
}
