package com.ralsadex.ff.component.animer.glow.view.fill_content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The colour that fills a glow view behind its children; the subclasses give the shape.
 */
public abstract class FillContentView extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRect = new RectF();
    protected int mBorderCircleRadius;

    public FillContentView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    public void setBorderCircleRadius(int radius) {
        mBorderCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        drawShape(canvas, mRect, mPaint);
    }

    protected abstract void drawShape(Canvas canvas, RectF rect, Paint paint);
}
