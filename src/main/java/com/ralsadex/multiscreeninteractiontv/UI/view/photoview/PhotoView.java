package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture in the centre and then applies a scale, rotation and
 * translation (mAnimaMatrix) around it; mImgRect is where the picture is on screen.
 */
public class PhotoView extends AppCompatImageView {
    public final Matrix mBaseMatrix = new Matrix();
    public final Matrix mAnimaMatrix = new Matrix();
    private final Matrix mSynthesisMatrix = new Matrix();
    public final RectF mImgRect = new RectF();
    public float mScale = 1f;
    public float mDegrees;
    public float mTranslateX;
    public float mTranslateY;
    private ValueAnimator mAnimator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mBaseMatrix != null) {
            initBase();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initBase();
    }

    /** Fits the picture inside the view, centred. */
    private void initBase() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            mBaseMatrix.setScale(s, s);
            mBaseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        }
        executeTranslate();
    }

    /** Shows the picture with the base fit followed by mAnimaMatrix, and updates mImgRect. */
    public void executeTranslate() {
        mSynthesisMatrix.set(mBaseMatrix);
        mSynthesisMatrix.postConcat(mAnimaMatrix);
        setImageMatrix(mSynthesisMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            mImgRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mSynthesisMatrix.mapRect(mImgRect);
        }
    }

    public Info getInfo() {
        return new Info(mImgRect, mDegrees, mScale, mTranslateX, mTranslateY);
    }

    /**
     * Moves to the state of info (scale and rotation about the picture's centre, translation),
     * over 300 ms when animated, then runs completed.
     */
    public void animaTo(Info info, boolean animated, Runnable completed) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float fromScale = mScale, fromDegrees = mDegrees, fromX = mTranslateX, fromY = mTranslateY;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(animated ? 300 : 0);
        mAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            apply(fromScale + (info.mScale - fromScale) * f, fromDegrees + (info.mDegrees - fromDegrees) * f,
                    fromX + (info.mTranslateX - fromX) * f, fromY + (info.mTranslateY - fromY) * f);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (completed != null) completed.run();
            }
        });
        mAnimator.start();
    }

    private void apply(float scale, float degrees, float translateX, float translateY) {
        mScale = scale;
        mDegrees = degrees;
        mTranslateX = translateX;
        mTranslateY = translateY;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mAnimaMatrix.reset();
        mAnimaMatrix.postScale(scale, scale, cx, cy);
        mAnimaMatrix.postRotate(degrees, cx, cy);
        mAnimaMatrix.postTranslate(-translateX, -translateY);
        executeTranslate();
    }
}
