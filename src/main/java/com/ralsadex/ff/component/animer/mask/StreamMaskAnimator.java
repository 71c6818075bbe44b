package com.ralsadex.ff.component.animer.mask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Shows that a list cannot go further: the list nudges toward the side that was asked for and
 * springs back. Direction 0 is the right end, 2 the left end.
 */
public final class StreamMaskAnimator {
    private StreamMaskAnimator() {
    }

    public static void start(Context context, View view, int direction) {
        if (view == null) {
            return;
        }
        float distance = 16 * context.getResources().getDisplayMetrics().density * (direction == 0 ? 1 : -1);
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, distance, 0f).setDuration(250).start();
    }
}
