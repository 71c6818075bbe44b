/*
 * Provides Border's outline as an ellipse inscribed in the inset rectangle mRect; layout, padding
 * and the rotating gradient all come from Border.
 */
package com.ralsadex.ff.component.animer.glow.view.border;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BorderOval extends Border {
    public static final String TAG = BorderRoundRect.class.getSimpleName();

    public BorderOval(Context context) {
        super(context);
    }

    @Override
    public void drawBorder(Canvas canvas, Paint mPaint) {
        canvas.drawOval(mRect, mPaint);
    }
}
