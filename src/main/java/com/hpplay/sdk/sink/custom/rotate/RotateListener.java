package com.hpplay.sdk.sink.custom.rotate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Logs the end of a USB-cast turn; the view keeps the turned state the animators left. */
public class RotateListener extends AnimatorListenerAdapter {
    private final UsbAnimation owner;

    public RotateListener(UsbAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SinkLog.i("UsbAnimation", "rotate end " + owner);
    }
}
