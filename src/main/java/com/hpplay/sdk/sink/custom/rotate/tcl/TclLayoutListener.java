package com.hpplay.sdk.sink.custom.rotate.tcl;

public class TclLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public TclLayoutListener(TCLVideoAnimation p0) {
    }
    public void onGlobalLayout() {
    }
}
