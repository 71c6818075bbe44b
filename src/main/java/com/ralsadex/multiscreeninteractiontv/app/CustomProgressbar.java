/*
 * A ProgressBar that draws its progress as a whole-number percentage in blue text centred over the
 * bar. setProgress recomputes the text before passing the value on, and onDraw then measures that
 * text to centre it.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressbar extends ProgressBar {
    public Paint mPaint;
    public String text;

    public CustomProgressbar(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    public CustomProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public CustomProgressbar(Context context) {
        super(context);
        initText();
    }

    private void initText() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
    }

    private void setText(int progress) {
        // Uses integer division, so progress 37 of max 200 gives 3700 / 200 = 18%. A max of 0
        // throws ArithmeticException.
        text = String.valueOf((progress * 100) / getMax()) + "%";
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();
        // text is set only through setProgress, so it is null until that method has run.
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the bounds' centre centres the glyphs themselves. Because text bounds lie
        // above the baseline, centerY is negative and pushes the baseline down.
        int x = (getWidth() / 2) - bounds.centerX();
        int y = (getHeight() / 2) - bounds.centerY();
        canvas.drawText(text, x, y, mPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {

        setText(progress);
        super.setProgress(progress);

    }
}
