package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.view.View;

/** Turns and scales the video view; the last scale applied is kept for relative changes. */
public class ViewScaler {
    private static double sScaleX = 1;
    private static double sScaleY = 1;

    public static double getScaleX() {
        return sScaleX;
    }

    public static double getScaleY() {
        return sScaleY;
    }

    public static void applyTransform(View view, int angle, double scaleX, double scaleY) {
        applyTransform(view, angle, scaleX, scaleY, true);
    }

    /** animate turns the view over 300 ms, else at once. */
    public static void applyTransform(View view, int angle, double scaleX, double scaleY, boolean animate) {
        sScaleX = scaleX;
        sScaleY = scaleY;
        if (view == null) {
            return;
        }
        if (animate) {
            view.animate().rotation(angle).scaleX((float) scaleX).scaleY((float) scaleY).setDuration(300).start();
        } else {
            view.setRotation(angle);
            view.setScaleX((float) scaleX);
            view.setScaleY((float) scaleY);
        }
    }
}
