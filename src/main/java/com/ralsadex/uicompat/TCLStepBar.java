/*
 * Draws a horizontal row of stepCount icons, each iconSize square and separated by spaceBetween
 * pixels, with all values read from XML attributes in the constructor. onMeasure sizes the view to
 * fit the row exactly and one icon high. onDraw compares each index with startPosition: earlier
 * steps get finishedIcon, that step gets inProgressIcon, and later ones get unfinishedIcon.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图标拼接步骤指示器
 */
public class TCLStepBar extends View {

    public int stepCount;
    public int iconSize;
    /**
     * Index of the in-progress step. If it lies outside 0..stepCount-1, every step is drawn as
     * finished or every step as unfinished.
     */
    public int startPosition;
    public int spaceBetween;

    public Drawable unfinishedIcon;
    public Drawable finishedIcon;
    public Drawable inProgressIcon;

    public TCLStepBar(Context context) {
        this(context, null);
    }

    public TCLStepBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLStepBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TCLStepBar);
        stepCount = ta.getInt(R.styleable.TCLStepBar_StepBarStepCount, 0);
        startPosition = ta.getInt(R.styleable.TCLStepBar_StepBarStartPosition, 0);
        spaceBetween = ta.getDimensionPixelSize(R.styleable.TCLStepBar_StepBarSpace, 0);
        iconSize = ta.getDimensionPixelSize(R.styleable.TCLStepBar_StepBarIconSize, 0);
        unfinishedIcon = ta.getDrawable(R.styleable.TCLStepBar_StepBarUnfinishedIcon);
        finishedIcon = ta.getDrawable(R.styleable.TCLStepBar_StepBarFinishedIcon);
        inProgressIcon = ta.getDrawable(R.styleable.TCLStepBar_StepBarInProgressIcon);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not consulted. Example: 4 icons of 40 px with 10 px gaps
        // give 4*40 + 3*10 = 190 px wide and 40 px high.
        int viewWidth = iconSize * stepCount + (stepCount - 1) * spaceBetween;
        setMeasuredDimension(viewWidth, iconSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable drawable;
        int left = 0;
        for (int i = 0; i < stepCount; i++) {
            if (i < startPosition) {
                drawable = finishedIcon;
            } else if (i > startPosition) {
                drawable = unfinishedIcon;
            } else {
                drawable = inProgressIcon;
            }
            // A missing drawable leaves its slot blank, but left still advances so later icons
            // keep their positions.
            if (drawable != null) {
                drawable.setBounds(left, 0, left + iconSize, iconSize);
                drawable.draw(canvas);
            }
            left += iconSize + spaceBetween;
        }
    }
}
