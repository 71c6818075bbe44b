package com.hpplay.sdk.sink.custom.rotate.tcl;

public class AnimatorEndListener extends android.animation.AnimatorListenerAdapter {
    public AnimatorEndListener(TCLImageAnimation p0, double p1, double p2, double p3, double p4, double p5) {
    }
}
