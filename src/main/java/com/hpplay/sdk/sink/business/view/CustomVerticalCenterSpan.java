package com.hpplay.sdk.sink.business.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/** Draws its text at its own size and colour, centred on the line's vertical middle. */
public class CustomVerticalCenterSpan extends ReplacementSpan {
    private final int textSize;
    private final int color;

    public CustomVerticalCenterSpan(int textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    private TextPaint spanPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) spanPaint(paint).measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = spanPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, textPaint);
    }
}
