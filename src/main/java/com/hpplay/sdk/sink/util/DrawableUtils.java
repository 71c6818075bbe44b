package com.hpplay.sdk.sink.util;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public DrawableUtils() {
    }
    public static Drawable createRoundDrawable(int p0, String p1) {
        return null;
    }
    public static Drawable createRoundRect(int p0, int p1) {
        return null;
    }
    public static Drawable createRoundRectDrawable(Object p0, int p1) {
        return null;
    }
    public static Drawable createRoundedDrawable(int p0, int p1) {
        return null;
    }
    public static Drawable createRoundDrawable(int p0, int p1, int p2, int p3) {
        return null;
    }
    public static Drawable createStrokeDrawable(int p0, int p1, int p2, int p3) {
        return null;
    }
    public static Drawable createStrokedRoundRect(int p0, int p1, int p2, int p3) {
        return null;
    }
}
