package com.ralsadex.ff.component.animer.glow.view.utils;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

/**
 * Cubic Bezier easing through (0,0), (x1,y1), (x2,y2), (1,1), like CSS cubic-bezier().
 */
public class EaseCubicInterpolator implements TimeInterpolator {
    private final PointF mControlPoint1 = new PointF();
    private final PointF mControlPoint2 = new PointF();

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mControlPoint1.set(x1, y1);
        mControlPoint2.set(x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        // find t with x(t) = input by bisection, then return y(t)
        float lo = 0f, hi = 1f, t = input;
        for (int i = 0; i < 24; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, mControlPoint1.x, mControlPoint2.x) < input) lo = t; else hi = t;
        }
        return bezier(t, mControlPoint1.y, mControlPoint2.y);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
