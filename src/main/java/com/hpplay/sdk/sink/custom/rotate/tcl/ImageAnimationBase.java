package com.hpplay.sdk.sink.custom.rotate.tcl;

import com.hpplay.sdk.sink.feature.RotationInfo;

/** Keeps the scale a turn or zoom left the picture at, for the rotation-info option. */
public class ImageAnimationBase {
    private final RotationInfo info = new RotationInfo();

    public RotationInfo getRotationInfo() {
        RotationInfo copy = new RotationInfo();
        copy.scaleX = info.scaleX;
        copy.scaleY = info.scaleY;
        return copy;
    }

    public void release() {
        info.scaleX = 1;
        info.scaleY = 1;
    }

    public void notifyScale(float scaleX, float scaleY) {
        onScaleChanged(scaleX, scaleY);
    }

    public void notifyScale(double scaleX, double scaleY) {
        onScaleChanged(scaleX, scaleY);
    }

    public void onScaleChanged(double scaleX, double scaleY) {
        info.scaleX = scaleX;
        info.scaleY = scaleY;
    }
}
