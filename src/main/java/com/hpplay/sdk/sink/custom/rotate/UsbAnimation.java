/*
 * Animates a view to a target angle while scaling it and shifting it sideways, so that a source of
 * a given size fills the screen after a quarter turn. Callers first hand over the view with
 * setView and the source size with setSize, then call rotate. computeRotateParams reads the screen
 * size from Utils and the stored source sides. animateTo then runs the rotation, both scales and
 * the horizontal translation together over the given duration, with a RotateListener attached.
 */
package com.hpplay.sdk.sink.custom.rotate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class UsbAnimation {
    private static final String TAG = "UsbAnimation";
    private Context context;
    private View view;
    private double longSide;
    private double shortSide;
    private double maxSize;
    private double minSize;

    public UsbAnimation(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Sides are stored by length, not by axis, so (1280, 720) and (720, 1280) give the same
     * rotation parameters.
     */
    public void setSize(float width, float height) {
        maxSize = Math.max(width, height);
        minSize = Math.min(width, height);
    }

    /**
     * Returns {scaleX, scaleY, translateX}, and the scale stays 1 for 0 or 180 degrees. For
     * example, take screen 1920x1080 (ratio 1.78) and source 1000x400 (ratio 2.5) at 90 degrees.
     * The source is wider, so the scale is 1920/1000 = 1.92, and translateX = (1920 - 400) / 2 =
     * 760.
     */
    private double[] computeRotateParams(int rotation) {
        double[] params = {Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT};
        longSide = Math.max(params[0], params[1]);
        shortSide = Math.min(params[0], params[1]);
        double screenRatio = longSide / shortSide;
        double sourceRatio = maxSize / minSize;
        double translateX = (longSide - minSize) / 2.0f;
        double scaleX = 1, scaleY = 1;
        // Any angle that is not a multiple of 180 takes the quarter-turn path, including 270 and
        // -90.
        if (rotation % 180 != 0) {
            if (screenRatio < sourceRatio) {
                scaleX = scaleY = longSide / maxSize;
            } else {
                scaleX = scaleY = maxSize / minSize;
            }
        }
        return new double[]{scaleX, scaleY, translateX};
    }

    public void rotate(int target, long time) {
        SinkLog.i(TAG, "rotate " + target);
        double[] param = null;
        if (target % 2 == 0) {
            param = computeRotateParams(target);
        } else {
            param = computeRotateParams(target);
        }
        animateTo(time, target, param[0], param[1], param[2]);
    }

    /**
     * Returns without animating when no view is set. Each animator starts from the view's current
     * value, so a rotate issued mid-animation continues from where the view is.
     */
    private void animateTo(long duration, double rotation, double scaleX, double scaleY, double translation) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), (float) rotation);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), (float) scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), (float) scaleY);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getX(), (float) translation);
        set.playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator, translationAnimator);
        set.setDuration(duration);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new RotateListener(this));
        set.start();
    }

    /**
     * Only logs. No animator is kept here, so nothing is cancelled.
     */
    public void release() {
        SinkLog.i(TAG, "release");
    }
}
