/*
 * Clips drawing to a rounded rectangle the size of the view before UrlImageView draws. The radius
 * defaults to 20 px and can be changed.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

public class UrlRoundImageView extends UrlImageView {
    private int radius = 20;

    public UrlRoundImageView(Context context) {
        super(context);
    }

    /**
     * Does not invalidate, so the new radius shows from the next draw.
     */
    public void setRadius(int radiusPX) {
        radius = radiusPX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Clipping happens only on API 18 and up; older devices draw square corners. Any
            // exception from clipping is swallowed, so the image is still drawn.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Path path = new Path();
                RectF rect = new RectF(0, 0, getWidth(), getHeight());
                //设置圆角半径
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                //裁切成圆角矩形
                canvas.clipPath(path);
            }
        } catch (Exception e) {
        }

        super.onDraw(canvas);
    }
}
