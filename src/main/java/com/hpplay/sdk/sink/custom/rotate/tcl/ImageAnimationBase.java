package com.hpplay.sdk.sink.custom.rotate.tcl;

import com.hpplay.sdk.sink.feature.RotationInfo;

public class ImageAnimationBase {
    public ImageAnimationBase() {
    }
    public RotationInfo getRotationInfo() {
        return null;
    }
    public void release() {
    }
    public Object notifyScale(double p0, double p1) {
        return null;
    }
    public Object notifyScale(float p0, float p1) {
        return null;
    }
    public Object onScaleChanged(double p0, double p1) {
        return null;
    }
}
