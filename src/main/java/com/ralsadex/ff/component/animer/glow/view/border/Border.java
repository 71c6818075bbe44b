/*
 * An abstract View draws an outline shape, supplied by a subclass through drawBorder(Canvas,
 * Paint), inside its laid-out bounds, and can overlay a rotating, fading sweep gradient on that
 * outline. onLayout turns the bounds, half the stroke width and the border padding into mRect and
 * the half-diagonal canvas_radius, which onDraw then reads. setIsDrawBorderFlag switches drawing
 * on or off, and startAlphaAnim moves anim_stage forward and starts the animators. The rotation
 * animator redraws the view and rebuilds the gradient from fraction and up, which the alpha
 * animators only write.
 */
package com.ralsadex.ff.component.animer.glow.view.border;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralsadex.ff.component.animer.glow.view.GlowParamValue;
import com.ralsadex.ff.component.animer.glow.view.utils.LogUtil;

public abstract class Border extends View {
    public static final String TAG = Border.class.getSimpleName();
    public static final int ALPHA_100 = 255;
    public static final int ALPHA_65 = 166;
    public static final int ALPHA_30 = 77;
    /**
     * Alpha levels for setSweepGradient: the gradient's two ends stay at START_COLOR, while its
     * middle stops move between END_COLOR or HALF_COLOR and START_COLOR.
     */
    public static final int START_COLOR = ALPHA_100;
    public static final int HALF_COLOR = ALPHA_65;
    public static final int END_COLOR = ALPHA_30;
    /**
     * With a value of 2, only every second rotation update changes the angle and redraws.
     */
    public static final int DRAW_COUNT_INTERVAL = 2; //此参数控制动画渲染的帧率

    /**
     * In stage 1 only the outline is drawn. The first startAlphaAnim call moves to stage 2, and
     * later calls move to stage 3, where the stage stays.
     */
    public static final int ANIM_STAGE_1 = 1;
    public static final int ANIM_STAGE_2 = 2;
    public static final int ANIM_STAGE_3 = 3;

    public int mRadius;  //radius of rectangle's corners
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int canvas_radius;    //对角线长度/2
    public int borderColor = GlowParamValue.DEFAULT_BORDER_COLOR;
    public int borderWidth = 4;
    /**
     * These cached channels of borderColor build the gradient colours, whose alpha is replaced
     * each time; setBorderColor keeps them in step with borderColor.
     */
    public int green = Color.green(borderColor), red = Color.red(borderColor), blue = Color.blue(borderColor);

    public Matrix matrix;
    public int currentRotateDegress;
    public PorterDuffXfermode porterDuffXfermode;
    public SweepGradient sweepGradient;
    public float[] positionArray;
    public RectF mRect;
    public Paint mPaint;
    public ValueAnimator rotationAnimator;
    public ValueAnimator alphaUpAnimator;
    public ValueAnimator alphaDownAnimator;
    public boolean mIsDrawBorderFlag = false;
    public boolean mNeedMeasure = true;
    public int drawCount = 0;
    public int anim_stage = ANIM_STAGE_1;
    public boolean borderAnim = true;

    /**
     * A value of -1 means no alpha animator has reported since the rotation started, so the
     * rotation listener keeps the gradient that startAlphaAnim set.
     */
    public float fraction = -1;
    public boolean up = true;

    public Border(Context context) {
        this(context, null);
    }

    public Border(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Border(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void drawBorder(Canvas canvas, Paint mPaint);

    private void init() {
        setWillNotDraw(false);
        mRect = new RectF();
        matrix = new Matrix();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(borderColor);
        mPaint.setStrokeWidth(borderWidth);
        // SRC_IN keeps the gradient only where the outline has already been drawn, so the filled
        // circle recolours the stroke and nothing else.
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        positionArray = new float[]{0, 0.3f, 0.5f, 0.7f, 1};
        // The hardware layer gives an offscreen buffer, so SRC_IN composites against this view's
        // own outline and not against what lies beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
    }

    //View 布局时被调用
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.i(TAG, "onLayout, left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
        // Layout is skipped until right and bottom reach the stroke width. For example, bounds
        // 0,0,200,100 with width 4 give 2,2,198,98 before padding.
        if (right >= borderWidth && bottom >= borderWidth) {
            // Strokes are centred on the path, so insetting by half the width keeps the whole
            // stroke inside the view.
            setParameter(borderWidth / 2, borderWidth / 2, right - left - borderWidth / 2, bottom - top - borderWidth / 2);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endBorderAnim();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsDrawBorderFlag) {
            drawBorder(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mNeedMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int wSize = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only EXACTLY sizes survive; an AT_MOST spec measures to 0, so wrap_content does not
            // take the parent's space.
            if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED) {
                wSize = 0;
            }
            if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED) {
                height = 0;
            }
            LogUtil.i(TAG, "onMeasure--wSize: " + wSize + ", height: " + height);
            super.onMeasure(MeasureSpec.makeMeasureSpec(wSize, wMode), MeasureSpec.makeMeasureSpec(height, hMode));
        }
    }

    private void setParameter(int left, int top, int right, int bottom) {
        mRect.set(left + paddingLeft, top + paddingTop, right - paddingRight, bottom - paddingBottom);
        // The cast applies to the square root, and the division by 2 is integer division: a 196x96
        // rect gives sqrt(47632)=218.25, then 218, then 109.
        canvas_radius = (int) Math.sqrt((mRect.width() * mRect.width() + mRect.height() * mRect.height())) / 2;
    }

    private void drawBorder(Canvas canvas) {
        // The previous frame left a shader and the FILL style on the paint, so it is reset before
        // the subclass strokes the outline.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(borderColor);
        mPaint.setStrokeWidth(borderWidth);
        drawBorder(canvas, mPaint);
        if (anim_stage != ANIM_STAGE_1) {
            mPaint.setShader(sweepGradient);
            mPaint.setXfermode(porterDuffXfermode);
            mPaint.setStyle(Paint.Style.FILL);
            matrix.reset();
            // Rotating about the rect centre by currentRotateDegress spins the dim band of the
            // gradient around the outline.
            matrix.postRotate(currentRotateDegress, mRect.centerX(), mRect.centerY());
            canvas.concat(matrix);
            // The filled circle is enlarged beyond the half-diagonal by half the stroke plus 1.
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), canvas_radius + borderWidth / 2 + 1, mPaint);
            mPaint.setXfermode(null);
            canvas.save();
        }
    }

    /**
     * This only resets the stage and redraws; no animator is started here.
     */
    private void startBorderAnim() {
        anim_stage = ANIM_STAGE_1;
        invalidate();
    }

    private void endBorderAnim() {
        // The pending fade-down is removed first, so it cannot start after the border animation
        // has ended. anim_stage is left unchanged here; stopShowAnim resets it.
        removeCallbacks(alphaDownAnimRunnable);
        if (alphaUpAnimator != null) {
            alphaUpAnimator.end();
        }
        if (alphaDownAnimator != null) {
            alphaDownAnimator.end();
        }
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
    }

    private void initRotationAnimator() {
        currentRotateDegress = 0;
        // The animator and its listener are built once and then reused by each startAlphaAnim
        // call.
        if (rotationAnimator == null) {
            rotationAnimator = ValueAnimator.ofInt(0, 360);
            rotationAnimator.setDuration(2000);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);  //动画无限重复播放
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.addUpdateListener(animator -> {
                // drawCount counts updates. With an interval of 2, updates 0, 2, 4 and so on
                // redraw, and the odd updates are skipped.
                if (drawCount % DRAW_COUNT_INTERVAL == 0) {     //通过此判断可控制动画渲染的帧率
                    currentRotateDegress = (Integer) animator.getAnimatedValue();
                    // The gradient is rebuilt here from the latest alpha fraction, because the
                    // alpha listeners themselves never invalidate.
                    if (fraction >= 0) {
                        setSweepGradient(fraction, up);
                    }
                    drawCount = 0;
                    invalidate();
                }
                drawCount++;
            });
        }
        // Cancelling before starting restarts the animation from 0. Resetting the counter and
        // fraction keeps earlier alpha values from being reused.
        rotationAnimator.cancel();
        drawCount = 0;
        fraction = -1;
        rotationAnimator.start();
    }

    private void initAlphaAnimator() {
        if (alphaUpAnimator == null) {
            // Only the animated fraction is read, not the values 0 to 100: the fade up takes 250
            // ms and the fade down 500 ms.
            alphaUpAnimator = ValueAnimator.ofInt(0, 100);
            alphaUpAnimator.setDuration(250);
            alphaUpAnimator.setInterpolator(new LinearInterpolator());
            alphaUpAnimator.addUpdateListener(animator -> {
                fraction = animator.getAnimatedFraction();
                up = true;
            });
        }
        if (alphaDownAnimator == null) {
            alphaDownAnimator = ValueAnimator.ofInt(100, 0);
            alphaDownAnimator.setDuration(500);
            alphaDownAnimator.setInterpolator(new LinearInterpolator());
            alphaDownAnimator.addUpdateListener(animator -> {
                fraction = animator.getAnimatedFraction();
                up = false;
            });
        }
    }

    /**
     * Worked example: with up true and percent 0.5, sweepAlpha1 = 77+178*0.5 = 166 and sweepAlpha2
     * = 166+89*0.5 = 210. With up false, percent 0 gives 255 for both and percent 1 gives 77 and
     * 166.
     */
    private void setSweepGradient(float percent, boolean up) {
        int sweepAlpha1, sweepAlpha2;
        if (up) {
            //从低到高
            sweepAlpha1 = (int) ((float) (END_COLOR) + (float) (START_COLOR - END_COLOR) * percent);
            sweepAlpha2 = (int) ((float) (HALF_COLOR) + (float) (START_COLOR - HALF_COLOR) * percent);
        } else {
            //从高到低
            sweepAlpha1 = (int) ((float) START_COLOR - (float) (START_COLOR - END_COLOR) * percent);
            sweepAlpha2 = (int) ((float) (START_COLOR) - (float) (START_COLOR - HALF_COLOR) * percent);
        }
        // The colours at positions 0 and 1 stay fully opaque, those at 0.3 and 0.7 use
        // sweepAlpha2, and the one at 0.5 uses sweepAlpha1, so the dimmest band sits opposite the
        // sweep's starting angle.
        int[] colors = new int[]{Color.argb(ALPHA_100, red, green, blue), Color.argb(sweepAlpha2, red, green, blue),
                Color.argb(sweepAlpha1, red, green, blue), Color.argb(sweepAlpha2, red, green, blue),
                Color.argb(ALPHA_100, red, green, blue)};
        sweepGradient = new SweepGradient(mRect.centerX(), mRect.centerY(), colors, positionArray);
    }

    /**
     * Posted 750 ms after startAlphaAnim, this does nothing if the fade-down animator has not been
     * created.
     */
    public Runnable alphaDownAnimRunnable = new Runnable() {
        @Override
        public void run() {
            if (alphaDownAnimator != null) {
                alphaDownAnimator.start();
            }
        }
    };

    public void setIsDrawBorderFlag(boolean isDrawBorderFlag, int updateLayerType) {
        Log.i(TAG, "updateLayerType: " + updateLayerType + "   getLayerType: " + getLayerType());
        // An updateLayerType of -1 keeps the current layer type.
        if (getLayerType() != updateLayerType && updateLayerType != -1) {
            setLayerType(updateLayerType, mPaint);
        }
        setIsDrawBorderFlag(isDrawBorderFlag);
    }

    public void setIsDrawBorderFlag(boolean isDrawBorderFlag) {
        LogUtil.i(TAG, "isDrawBorderFlag :" + isDrawBorderFlag);
        // A repeated enable is ignored, while a disable is always processed and ends the
        // animators.
        if (isDrawBorderFlag && this.mIsDrawBorderFlag) {
            LogUtil.i(TAG, "has drawed");
            return;
        }
        this.mIsDrawBorderFlag = isDrawBorderFlag;
        invalidate();
        if (this.mIsDrawBorderFlag) {
            startBorderAnim();
        } else {
            endBorderAnim();
        }
    }

    /**
     * The new value takes effect at the next measure pass, since no relayout is requested here.
     */
    public void setNeedMeasure(boolean needMeasure) {
        this.mNeedMeasure = needMeasure;
    }

    /**
     * Unlike endBorderAnim alone, this returns to stage 1, so onDraw stops drawing the gradient
     * overlay.
     */
    public void stopShowAnim() {
        anim_stage = ANIM_STAGE_1;
        endBorderAnim();
        invalidate();
    }

    public void setNeedBorderAnimation(boolean needAnimator) {
        // Passing the current value does nothing, so the start or end step is not repeated.
        if (needAnimator == borderAnim) return;
        borderAnim = needAnimator;
        if (borderAnim) {
            startBorderAnim();
        } else {
            endBorderAnim();
        }
    }


    public void startAlphaAnim(boolean isShow) {
        // Nothing happens while border animation is off, and anim_stage does not advance.
        if (!borderAnim) return;
        initRotationAnimator();
        initAlphaAnimator();
        if (anim_stage == ANIM_STAGE_1) {
            anim_stage = ANIM_STAGE_2;
        } else if (anim_stage == ANIM_STAGE_2) {
            anim_stage = ANIM_STAGE_3;
        }

        // In stage 2 the gradient starts fully opaque and fades down after 750 ms. In stage 3 with
        // isShow, it starts at 77/166, fades up over 250 ms, then fades down after 750 ms; without
        // isShow only the rotation restarts.
        if (anim_stage == ANIM_STAGE_2) {
            setSweepGradient(0, false);
            postDelayed(alphaDownAnimRunnable, 750);
        } else if (anim_stage == ANIM_STAGE_3) {
            if (isShow) {
                setSweepGradient(0, true);
                alphaUpAnimator.start();
                postDelayed(alphaDownAnimRunnable, 750);
            }
        }
    }

    /**
     * The padding is only stored; setParameter applies it to mRect at the next onLayout.
     */
    public void setBorderPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;

    }

    /**
     * Only the RGB channels feed the gradient. The outline paint uses the full colour at the next
     * draw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        green = Color.green(borderColor);
        red = Color.red(borderColor);
        blue = Color.blue(borderColor);
    }

    /**
     * The new width is used for the stroke at the next draw and for the inset at the next layout.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * BorderRoundRect reads this value for both corner radii.
     */
    public void setBorderRadius(int radius) {
        mRadius = radius;
    }
}
