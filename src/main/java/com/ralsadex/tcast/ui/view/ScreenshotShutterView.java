/*
 * Image view that flashes a translucent white border around a 1920 by 1080 area. On first use,
 * playShutter() builds a two-step animator set whose shared update listener writes the stroke
 * width and invalidates, and onDraw() then draws a rectangle with that width. The border grows
 * from 0 to 24 and back to 0 over 400 ms in total. The listener given to
 * setAnimatorListenerAdapter() is told when the second step ends.
 */
package com.ralsadex.tcast.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;

public class ScreenshotShutterView extends androidx.appcompat.widget.AppCompatImageView {

    private AnimatorSet animatorSet;
    private float strokeWidth = 0;
    private Paint strokePaint;
    private AnimatorListenerAdapter endListener;

    private final ValueAnimator.AnimatorUpdateListener updateListener = this::onShutterUpdate;

    public ScreenshotShutterView(Context context) {
        this(context, null);
    }

    public ScreenshotShutterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenshotShutterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Both steps use the same update listener and the same ease curve. Only the 24-to-0 step
     * carries the end callback, so it fires once per full shutter. It reads endListener at that
     * moment, so a listener set after building is still used.
     */
    private void buildAnimations() {
        animatorSet = new AnimatorSet();

        ValueAnimator shrink = ValueAnimator.ofFloat(0, 24);
        shrink.setDuration(200);
        shrink.setInterpolator(new EaseCubicInterpolator(0.22f, 1f, 0.36f, 1.0f));

        ValueAnimator expand = ValueAnimator.ofFloat(24, 0);
        expand.setDuration(200);
        expand.setInterpolator(new EaseCubicInterpolator(0.22f, 1f, 0.36f, 1.0f));

        shrink.addUpdateListener(updateListener);
        expand.addUpdateListener(updateListener);

        expand.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endListener != null) {
                    endListener.onAnimationEnd(animation);
                }
            }
        });

        animatorSet.playSequentially(shrink, expand);
        animatorSet.start();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Translucent white, alpha 96 of 255; the width set here is replaced before every draw.
        strokePaint.setColor(Color.argb(96, 255, 255, 255));
        strokePaint.setStrokeWidth(0);
    }

    private void onShutterUpdate(ValueAnimator valueAnimator) {
        float w = (float) valueAnimator.getAnimatedValue();
        this.strokeWidth = w;
        invalidate();
    }

    /**
     * A running set is ended before restarting, so a second call begins again at the first step.
     * The width is zeroed so nothing is drawn until the first update arrives.
     */
    public void playShutter() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }

        if (animatorSet == null) {
            buildAnimations();
        }
        strokeWidth = 0;
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth == 0) {
            return;
        }

        strokePaint.setStrokeWidth(strokeWidth);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke to put the
        // border's outer edge on the 1920 by 1080 bounds. A width of 24 draws from 12 to 1908 and
        // from 12 to 1068, covering 24 pixels inward from each edge.
        float half = strokeWidth / 2;
        canvas.drawRect(half, half, 1920 - half, 1080 - half, strokePaint);
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter endListener) {
        this.endListener = endListener;
    }


}
