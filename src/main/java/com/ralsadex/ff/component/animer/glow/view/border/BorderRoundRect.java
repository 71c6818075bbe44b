/*
 * Provides Border's outline as a rounded rectangle: it strokes mRect with both corner radii set to
 * mRadius, which setBorderRadius changes, and a radius of 0 gives square corners.
 */
package com.ralsadex.ff.component.animer.glow.view.border;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BorderRoundRect extends Border {
    public static final String TAG = BorderRoundRect.class.getSimpleName();

    public BorderRoundRect(Context context) {
        super(context);
    }

    @Override
    public void drawBorder(Canvas canvas, Paint mPaint) {
        RectF mRect = this.mRect;
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
