package com.hpplay.sdk.sink.util.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained property animation of one view: each property call adds an animator, duration and
 * interpolator apply to the last one added, start plays them together.
 */
public class ViewAnimator {
    private final List<Animator> animators = new ArrayList<>();
    private View target;

    public static ViewAnimator create() {
        return new ViewAnimator();
    }

    public ViewAnimator target(View view) {
        target = view;
        return this;
    }

    private ViewAnimator property(String name, float from, float to) {
        animators.add(ObjectAnimator.ofFloat(target, name, from, to));
        return this;
    }

    public ViewAnimator scaleX(float from, float to) {
        return property("scaleX", from, to);
    }

    public ViewAnimator scaleY(float from, float to) {
        return property("scaleY", from, to);
    }

    public ViewAnimator alpha(float from, float to) {
        return property("alpha", from, to);
    }

    public ViewAnimator moveX(float from, float to) {
        return property("x", from, to);
    }

    public ViewAnimator translateY(float from, float to) {
        return property("translationY", from, to);
    }

    public ViewAnimator duration(long duration) {
        animators.get(animators.size() - 1).setDuration(duration);
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        animators.get(animators.size() - 1).setInterpolator(interpolator);
        return this;
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
