package com.hpplay.sdk.sink.business.view;

import android.animation.Animator;

/** Takes a BaseToastView off the screen once it has faded out. */
public class FadeOutListener extends android.animation.AnimatorListenerAdapter {
    private final BaseToastView view;

    public FadeOutListener(BaseToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.removeFromParent();
    }
}
