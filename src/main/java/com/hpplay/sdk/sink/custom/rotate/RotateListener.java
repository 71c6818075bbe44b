package com.hpplay.sdk.sink.custom.rotate;

public class RotateListener extends android.animation.AnimatorListenerAdapter {
    public RotateListener(UsbAnimation p0) {
    }
}
