/*
 * Eases animation progress by raising x to mExponent, multiplying by mScale and taking the
 * arctangent, then dividing by atan(mScale) so that x = 0 gives 0 and x = 1 gives 1.
 */
package com.ralsadex.multiscreeninteractiontv.screenshot;

import android.view.animation.Interpolator;

public class AccelerateDecelerateFrameInterpolator implements Interpolator {

    public float mScale = 20;
    public float mExponent = 2;
    public double mCoef;

    public AccelerateDecelerateFrameInterpolator() {
        init();
    }

    public AccelerateDecelerateFrameInterpolator(float scale, float expo) {
        mScale = scale;
        mExponent = expo;
        init();
    }

    private void init() {
        // Runs only from the constructors, so changing mScale later leaves mCoef stale; with the
        // defaults, x = 0.5 gives atan(5) / atan(20) ≈ 0.90.
        mCoef = 1.0 / Math.atan(mScale);
    }

    @Override
    public float getInterpolation(float x) {
        double x1 = Math.pow(x, mExponent);
        return (float) (Math.atan(x1 * mScale) * mCoef);
    }
}
