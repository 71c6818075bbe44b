package com.ralsadex.ff.component.animer.shimmer;

import android.animation.TimeInterpolator;

/**
 * Fast at both ends and slow in the middle: the sweep eases into the centre and out of it.
 */
public class DecelerateAccelerateInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float d = input - 0.5f;
        return 4 * d * d * d + 0.5f;
    }
}
