/*
 * Extends ImageView to clip its content to a rectangle with rounded corners, 20 pixels by default,
 * before the normal image drawing runs.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private int radius = 20;//圆角半径

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is applied before super.onDraw, so the image corners are cut. The background is
        // drawn before onDraw, so it is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    //圆角半径
    public void setRadius(int radius) {
        // Does not call invalidate, so a new radius only shows on the next redraw.
        this.radius = radius;
    }


}
