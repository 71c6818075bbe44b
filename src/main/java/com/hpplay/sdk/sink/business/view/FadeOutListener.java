package com.hpplay.sdk.sink.business.view;

import android.animation.Animator;

/**
 * Takes a BaseToastView off the screen once it has faded out; a fade cancelled because the view is
 * shown again leaves it there.
 */
public class FadeOutListener extends android.animation.AnimatorListenerAdapter {
    private final BaseToastView view;
    private boolean cancelled;

    public FadeOutListener(BaseToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.removeFromParent();
        }
    }
}
