package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.view.View;

public class ViewScaler {
    public ViewScaler() {
    }
    public static int getScaleX() {
        return 0;
    }
    public static int getScaleY() {
        return 0;
    }
    public static Object applyTransform(View p0, int p1, double p2, double p3) {
        return null;
    }
    public static Object applyTransform(View p0, int p1, double p2, double p3, boolean p4) {
        return null;
    }
}
