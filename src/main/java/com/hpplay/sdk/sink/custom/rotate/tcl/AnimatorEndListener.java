package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of an image turn, hands the reached scale back to the animation. */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    private final TCLImageAnimation owner;
    private final double scaleX;
    private final double scaleY;

    public AnimatorEndListener(TCLImageAnimation owner, double rotation, double scaleX, double scaleY,
                               double width, double height) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.resetTransform(scaleX, scaleY);
        owner.onScaleChanged(scaleX, scaleY);
    }
}
