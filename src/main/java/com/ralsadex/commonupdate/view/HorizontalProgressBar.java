/*
 * Draws a horizontal progress bar as two round-capped stroked lines: a background line across the
 * view and a progress line ending at an x position derived from a 0–100 percentage. onMeasure
 * stores the width that setCurrentProgress scales by. A percentage set before the first
 * exact-width measure therefore maps to 0, and it is not rescaled when the width later changes.
 */
package com.ralsadex.commonupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class HorizontalProgressBar extends View {

    private float currentProgress;
    private int mWidth, mHeight;    //宽高
    /**
     * Stroke width of both lines, and the height measured under wrap_content. Field initializers
     * run after super(context), so getResources is usable here.
     */
    private int progressPaintHeight = dp2px(6);  //进度条的宽度
    private Paint bgPaint, progressPaint;

    int bgColor = 0xffe1e5e8;
    int progressColor = 0xffff0000;

    public HorizontalProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private Paint getPaint(int paintWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);    //线的末端是圆的
        paint.setStyle(style);
        return paint;
    }

    private void initPaint() {
        bgPaint = getPaint(progressPaintHeight, bgColor, Paint.Style.STROKE);
        progressPaint = getPaint(progressPaintHeight, progressColor, Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int w = measureWidth(widthMode, widthSize);
        int h = measureHeight(heightMode, heightSize);
        setMeasuredDimension(w, h);
    }

    /**
     * Only an EXACTLY spec updates mWidth; AT_MOST and UNSPECIFIED return the previous value,
     * which is 0 before any exact measure.
     */
    private int measureWidth(int widthMode, int widthSize) {
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        return mWidth;
    }

    private int measureHeight(int heightMode, int heightSize) {
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = progressPaintHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        return mHeight;
    }

    /**
     * The cast truncates: at density 2.75, 6 dp is 16.5 px and becomes 16.
     */
    protected int dp2px(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public Paint getProgressPaint() {
        return progressPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //进度条高度都是相同的
        float centerY = progressPaintHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY, getWidth(), centerY, bgPaint);
        // currentProgress is an absolute x from the left edge, not an offset from the left
        // padding.
        canvas.drawLine(getPaddingLeft(), centerY, currentProgress, centerY, progressPaint);
    }

    public void setCurrentProgress(int progress) {
        // Integer math truncates before the float store: width 250 at 33 gives 8250 / 100 = 82.
        currentProgress = progress * mWidth / 100;
        invalidate();
    }
}
