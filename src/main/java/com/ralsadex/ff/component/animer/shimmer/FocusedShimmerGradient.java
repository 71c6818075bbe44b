/*
 * Slides a diagonal shimmer band across a view. A 64-stop horizontal LinearGradient with a
 * bell-curve alpha is rotated by mTheta degrees and moved along x by an ObjectAnimator, which
 * writes mXTranslation through setXTranslation. Every second frame the update listener rebuilds
 * the shader matrix from that value and asks the attached FocusedShimmerView to invalidate its
 * parent, which then paints with getGradient() at the alpha from getAlpha(). Start and end
 * listeners keep the animing flag that the view checks before drawing. The attached view must
 * already have its final size when the constructor runs, because the fade point and the travel
 * distance are computed from it only once.
 */
package com.ralsadex.ff.component.animer.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.View;

public class FocusedShimmerGradient {

    public static final String TAG = "FocusedShimmerGradient";

    /**
     * Global switch checked by the update listener, by startAnimation and by
     * FocusedShimmerView.playFocusedAnimation; when it is false, startAnimation only cancels.
     */
    public static boolean IS_ENABLED = true;

    /**
     * The listener acts on counts 0, 2, 4 and so on, and it resets after each one, so with 2 it
     * rebuilds and redraws on every second animator update.
     */
    public static final int DRAW_COUNT_INTERVAL = 2;

    /**
     * Rotation in degrees, passed to Matrix.setRotate and, after conversion to radians, to cos and
     * tan in the constructor.
     */
    public float mTheta;

    public float mXTranslation;

    public LinearGradient mGradient;

    public final Matrix mMatrix = new Matrix();

    public final ObjectAnimator mTranslationAnimator;

    /**
     * Gradient stops: each entry packs a bell-curve alpha into the top byte over mShimmerColor,
     * and the first and last entries are forced to 0.
     */
    public final int[] mAlphaGaussian = new int[64];

    /**
     * Horizontal width of the rotated band; the animation starts at minus this value so the band
     * begins fully left of the view.
     */
    public float mTopEdgeWidth;

    public float mLeftCanvasPadding;

    public float mTopCanvasPadding;

    public float mAverageSpeed;

    /**
     * Translation past which getAlpha starts fading, set to 22% of the view width at construction.
     */
    public float mFadeStartPos;

    public View mAttachedView;

    public int mShimmerColor;

    public int drawCount = 0;//统计绘制次数

    public boolean animing = false;//记录动画状态

    public FocusedShimmerGradient(View view, float theta, float gradientWidth, float colorCenterAlpha,
                                  float averageSpeed, float paddingLeft, float paddingTop, int color) {
        mTheta = theta;

        mAverageSpeed = averageSpeed;

        mLeftCanvasPadding = paddingLeft;
        mTopCanvasPadding = paddingTop;

        mShimmerColor = color;
        setupColorGaussian(colorCenterAlpha);
        // Null positions spread the 64 stops evenly over 0..gradientWidth, and CLAMP repeats the
        // transparent end stops outside that span, so only the band shows.
        mGradient = new LinearGradient(0, 0, gradientWidth, 0, mAlphaGaussian, null,
                Shader.TileMode.CLAMP);
        mAttachedView = view;
        // Size is read once here; a view that has not been laid out gives 0 for both, which puts
        // the fade point at 0.
        final float height = mAttachedView.getHeight();
        final float viewWidth = mAttachedView.getWidth();
        mFadeStartPos = 0.22f * viewWidth;

        final float radians = (float) Math.toRadians(mTheta);
        // Example: a gradientWidth of 20 at theta 60 gives 20 / 0.5 = 40.
        mTopEdgeWidth = (float) (gradientWidth / Math.cos(radians));

        // End of travel is the view width plus height / tan(theta); at theta 45, width 200 and
        // height 100, it is 200 + 100 = 300.
        final float endTranslation = viewWidth + height / (float) Math.tan(radians);
        mXTranslation = -mTopEdgeWidth;
        setupGradientMatrix();
        final String translation = "XTranslation";

        // ObjectAnimator finds the property by name and calls setXTranslation through reflection,
        // so that setter must keep its name and stay public.
        mTranslationAnimator = ObjectAnimator
                .ofFloat(this, translation, mXTranslation, endTranslation);
        mTranslationAnimator.setDuration(1000);
        mTranslationAnimator.setInterpolator(new DecelerateAccelerateInterpolator());
        mTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (mAttachedView != null && IS_ENABLED) {
                    // setXTranslation only stores the value, so the shader moves only when this
                    // branch rebuilds the matrix. The attached view is cast to FocusedShimmerView
                    // here, so a view of any other type throws ClassCastException.
                    if (drawCount % DRAW_COUNT_INTERVAL == 0) {
                        setupGradientMatrix();
                        // 刷新View
                        ((FocusedShimmerView) mAttachedView).invalidParentView();
                        drawCount = 0;
                    }
                    drawCount++;
                }
            }
        });
        // animing is the flag that FocusedShimmerView.draw checks; Animator.cancel also calls
        // onAnimationEnd, which clears it.
        mTranslationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 判断是否在动画中
                animing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 判断是否在动画中
                animing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static boolean isEnabled() {
        return IS_ENABLED;
    }

    public static boolean isLowPerformance() {
        return false;
    }

    /**
     * Stop i gets colorCenterAlpha * exp(-(i - 32)^2 / 190), truncated to int, shifted into the
     * top byte and added to mShimmerColor, so the constructor sets the color before calling this.
     * Example: a colorCenterAlpha of 100 gives 100 at i 32 and 59 at i 42 (100 / 190 ≈ 0.53, and
     * exp(-0.53) ≈ 0.59).
     */
    private void setupColorGaussian(float colorCenterAlpha) {
        for (int i = 0; i < mAlphaGaussian.length; i++) {
            mAlphaGaussian[i] = (((int) (colorCenterAlpha * Math.exp(-((i - 32) * (i - 32)) /
                    190.0))) << 24) + mShimmerColor;
        }
        mAlphaGaussian[0] = 0;
        mAlphaGaussian[63] = 0;
    }

    /**
     * setRotate overwrites whatever getLocalMatrix copied in, so the result depends only on the
     * angle, the translation and the paddings. It rotates about the origin, then shifts by the
     * translation plus the left padding across and by the top padding down. setLocalMatrix is
     * required because getLocalMatrix fills a copy.
     */
    private void setupGradientMatrix() {
        mGradient.getLocalMatrix(mMatrix);
        mMatrix.setRotate(mTheta);
        mMatrix.postTranslate(mXTranslation + mLeftCanvasPadding, mTopCanvasPadding);
        mGradient.setLocalMatrix(mMatrix);
    }

    /**
     * Alpha stays at 1 until the band passes mFadeStartPos, then falls linearly, clamped to 0..1.
     * Example: a width of 200 gives a fade point of 44; at translation 100 with mAverageSpeed 200,
     * alpha is 1 - 56 * 1.6 / 200 = 0.552. A zero mAverageSpeed gives 0 past the fade point.
     */
    public float getAlpha() {
        float maxTranslationAlpha = mFadeStartPos;
        return mXTranslation > maxTranslationAlpha ? Math.min(
                Math.max(1.0f - (mXTranslation - maxTranslationAlpha) * 1.6f / mAverageSpeed, 0), 1.0f) : 1.0f;
    }

    public View getAttachedView() {
        return mAttachedView;
    }

    public Shader getGradient() {
        return mGradient;
    }

    // 获取当前动画状态
    public boolean isAniming() {
        return animing;
    }

    /**
     * Setter that the animator drives by reflection; it does not touch the matrix.
     */
    public void setXTranslation(float translation) {
        mXTranslation = translation;
    }

    public void setupAndPlayAnimation() {
        startAnimation();
    }

    /**
     * Cancelling first stops any running pass, whose end listener clears animing. Translation,
     * matrix and frame count are then reset so the first frame shows the band off the left edge.
     * With IS_ENABLED false, this method only cancels.
     */
    public void startAnimation() {
        mTranslationAnimator.cancel();
        if (IS_ENABLED) {
            if (mAttachedView == null) {
                throw new IllegalStateException("startAnimation() called with no view attached");
            }
            mXTranslation = -mTopEdgeWidth;
            setupGradientMatrix();
            drawCount = 0;//重置draw 次数
            animing = false;//重置动画状态
            mTranslationAnimator.start();
        }
    }

    /**
     * end() jumps to the final translation and runs the update and end listeners before animing is
     * cleared here as well.
     */
    public void stopAnimation() {
        mTranslationAnimator.end();
        // 停止动画，更新状态
        animing = false;
    }
}
