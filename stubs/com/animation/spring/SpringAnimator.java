// Stand-in for the animation library's spring animator (not served by any registry): a damped spring stepped per frame.
package com.animation.spring;

import android.animation.TimeAnimator;
import android.view.View;

import anim.scale.ScaleEndListener;

public class SpringAnimator<T> {
    public static final int SCALE = 0, ALPHA = 1, TRANSLATION_X = 2, TRANSLATION_Y = 3;

    public interface UpdateListener {
        void onUpdate(float value, float velocity, float progress);
    }

    public static class SpringConfig {
        final float tension, friction;

        SpringConfig(float tension, float friction) {
            this.tension = tension;
            this.friction = friction;
        }
    }

    public static SpringConfig createSpringConfig(float tension, float friction) {
        return new SpringConfig(tension, friction);
    }

    public UpdateListener updateListener;
    public ScaleEndListener endListener;
    private T target;
    private int property = -1;
    private SpringConfig config = createSpringConfig(300f, 20f);
    private float start, value, velocity, end = 1f;
    private TimeAnimator ticker;

    public SpringAnimator() {}

    public SpringAnimator(T target, SpringConfig config, int property, float from, float to) {
        this.target = target;
        this.config = config;
        this.property = property;
        this.start = this.value = from;
        this.end = to;
    }

    public void reset() {
        cancel();
        velocity = 0;
        value = start;
    }

    public void setSpringConfig(SpringConfig config) {
        this.config = config;
    }

    public void setStartValue(float v) {
        start = value = v;
    }

    public void setCurrentValue(float v) {
        cancel();
        value = v;
        velocity = 0;
        apply();
    }

    public void setEndValue(float v) {
        end = v;
        start = value;
        start();
    }

    public void start() {
        cancel();
        ticker = new TimeAnimator();
        ticker.setTimeListener((animation, total, delta) -> step(Math.min(delta, 32) / 1000f));
        ticker.start();
    }

    public boolean isRunning() {
        return ticker != null;
    }

    public void cancel() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
    }

    private void step(float dt) {
        for (float t = 0; t < dt; t += 0.004f) {
            float h = Math.min(0.004f, dt - t);
            velocity += (-config.tension * (value - end) - config.friction * velocity) * h;
            value += velocity * h;
        }
        boolean rest = Math.abs(velocity) < 0.005f && Math.abs(value - end) < 0.001f;
        if (rest) {
            value = end;
            velocity = 0;
        }
        apply();
        if (rest) {
            cancel();
            if (endListener != null) endListener.onAnimationEnd(start, start, false);
        }
    }

    private void apply() {
        if (target instanceof View) {
            View v = (View) target;
            switch (property) {
                case SCALE: v.setScaleX(value); v.setScaleY(value); break;
                case ALPHA: v.setAlpha(value); break;
                case TRANSLATION_X: v.setTranslationX(value); break;
                case TRANSLATION_Y: v.setTranslationY(value); break;
                default: break;
            }
        }
        if (updateListener != null) {
            float span = end - start;
            updateListener.onUpdate(value, velocity, span == 0 ? 1f : (value - start) / span);
        }
    }
}
