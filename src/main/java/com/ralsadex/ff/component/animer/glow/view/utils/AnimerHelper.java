package com.ralsadex.ff.component.animer.glow.view.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.animation.spring.SpringAnimator;

/**
 * Drives the focus scale of a glow view: a spring (initAnimer) or a timed animator (initAnimator).
 */
public class AnimerHelper {

    public interface AnimEndCallback {
        void onEnd();
    }

    public interface AnimUpdateCallback {
        void onUpdate(float value);
    }

    private View mTarget;
    private SpringAnimator<View> mAnimer;
    private ValueAnimator mAnimator;
    private AnimEndCallback mEndCallback;
    private AnimUpdateCallback mUpdateCallback;

    public void initAnimer(View target, float tension, float friction, AnimEndCallback callback) {
        mTarget = target;
        mEndCallback = callback;
        mAnimer = new SpringAnimator<>();
        mAnimer.setSpringConfig(SpringAnimator.createSpringConfig(tension, friction));
        mAnimer.setStartValue(target.getScaleX());
        mAnimer.updateListener = (value, velocity, progress) -> apply(value);
        mAnimer.endListener = (startScaleX, startScaleY, animing) -> {
            if (mEndCallback != null) mEndCallback.onEnd();
        };
    }

    public void initAnimator(View target, float start, float end, TimeInterpolator interpolator, long duration,
                             AnimEndCallback callback) {
        mTarget = target;
        mEndCallback = callback;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(duration);
        if (interpolator != null) mAnimator.setInterpolator(interpolator);
        mAnimator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndCallback != null) mEndCallback.onEnd();
            }
        });
    }

    private void apply(float value) {
        if (mTarget != null) {
            mTarget.setScaleX(value);
            mTarget.setScaleY(value);
        }
        if (mUpdateCallback != null) mUpdateCallback.onUpdate(value);
    }

    public void setOnUpdateCallback(AnimUpdateCallback callback) {
        mUpdateCallback = callback;
    }

    public void updateAnimerParam(float tension, float friction) {
        if (mAnimer != null) mAnimer.setSpringConfig(SpringAnimator.createSpringConfig(tension, friction));
    }

    public void setAnimerCurrentValue(float value) {
        if (mAnimer != null) mAnimer.setCurrentValue(value);
    }

    /** The spring runs from its current value to this one. */
    public void setAnimerEndValue(float value) {
        if (mAnimer != null) mAnimer.setEndValue(value);
    }

    public void startFocusAnim(float from, float to) {
        startAnimator(from, to);
    }

    public void startUnfocusAnim(float from, float to) {
        startAnimator(from, to);
    }

    private void startAnimator(float from, float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator.setFloatValues(from, to);
            mAnimator.start();
        }
    }

    public void cancelAnimer() {
        if (mAnimer != null) mAnimer.cancel();
        if (mAnimator != null) mAnimator.cancel();
    }

    public void destroyInterpolatorAnim() {
        cancelAnimer();
        if (mAnimator != null) mAnimator.removeAllListeners();
        mAnimator = null;
        mAnimer = null;
        mTarget = null;
    }
}
