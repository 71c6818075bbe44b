package com.ralsadex.tcast.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Fades a view in or out over the given time; the listener (may be null) hears the animation. */
public class AnimUtils {
    private AnimUtils() {
    }

    public static void fadeIn(View view, long durationMs, Animation.AnimationListener listener) {
        fade(view, 0f, 1f, durationMs, listener);
    }

    public static void fadeOut(View view, long durationMs, Animation.AnimationListener listener) {
        fade(view, 1f, 0f, durationMs, listener);
    }

    private static void fade(View view, float from, float to, long durationMs, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(durationMs);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
