package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of a video turn, hands the reached scale back to the animation. */
public class TclAnimatorListener extends AnimatorListenerAdapter {
    private final TCLVideoAnimation owner;
    private final double scaleX;
    private final double scaleY;

    public TclAnimatorListener(TCLVideoAnimation owner, double rotation, double scaleX, double scaleY,
                               double width, double height) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animateEnd(scaleX, scaleY);
        owner.notifyScale(scaleX, scaleY);
    }
}
