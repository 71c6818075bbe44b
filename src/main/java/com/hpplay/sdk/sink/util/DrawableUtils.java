package com.hpplay.sdk.sink.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the SDK's code-built views: rounded rectangles, filled and optionally stroked.
 */
public class DrawableUtils {

    public static GradientDrawable createRoundDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static GradientDrawable createRoundDrawable(int radius, String fillColor) {
        return createRoundDrawable(radius, Color.parseColor(fillColor));
    }

    public static GradientDrawable createRoundDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = createRoundDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable createRoundRect(int radius, int fillColor) {
        return createRoundDrawable(radius, fillColor);
    }

    public static GradientDrawable createRoundRectDrawable(int radius, int fillColor) {
        return createRoundDrawable(radius, fillColor);
    }

    public static GradientDrawable createRoundedDrawable(int radius, int fillColor) {
        return createRoundDrawable(radius, fillColor);
    }

    public static GradientDrawable createStrokeDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return createRoundDrawable(radius, fillColor, strokeWidth, strokeColor);
    }

    public static GradientDrawable createStrokedRoundRect(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return createRoundDrawable(radius, fillColor, strokeWidth, strokeColor);
    }
}
