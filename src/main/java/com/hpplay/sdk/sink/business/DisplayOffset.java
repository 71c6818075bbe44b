package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.widget.FrameLayout;

public class DisplayOffset {
    public DisplayOffset() {
    }
    public Object hide() {
        return null;
    }
    public Object release() {
        return null;
    }
    public static Object setOffsetX(int p0) {
        return null;
    }
    public static Object setOffsetY(int p0) {
        return null;
    }
    public Object attach(Activity p0, FrameLayout p1) {
        return null;
    }
    public Object setImage(int p0, int p1, byte[] p2, int p3) {
        return null;
    }
    public Object setImageRGBA(int p0, int p1, byte[] p2, int p3) {
        return null;
    }
    public Object setViewPosition(int p0, int p1, int p2, int p3) {
        return null;
    }
}
