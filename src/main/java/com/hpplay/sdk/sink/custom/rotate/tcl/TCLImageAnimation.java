/*
 * Rotates a view in 90-degree steps, scales it so a mirrored display fits the device screen, and
 * offers step zoom. setDisplaySize stores the incoming display size and picks the device sides
 * from Utils by the portrait flag. rotate snaps the view's angle to a multiple of 90, adds the
 * requested turn and calls rotateByRotation. That method records the phone's sides once, chooses
 * the landscape or portrait scale maths and starts RotateHelper. It then applies the transform at
 * once or animates it with a translation. The running AnimatorSet is kept so cancelAnimator can
 * stop it, and every zoom change is reported through onScaleChanged.
 */
package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.Utils;

public class TCLImageAnimation extends ImageAnimationBase {
    private static final String TAG = "ImageAnimation2";
    private View view;
    private Context context;
    private SurfaceHelper surfaceHelper;
    private ViewScaler viewScaler;
    private RotateHelper rotateHelper;
    public static final int MIN_ANGLE = -90;
    /**
     * Passed as the angle to calculateScale. With 90, the per-degree size change adds up to the
     * full target size.
     */
    public static final int MAX_ANGLE = 90;

    public TCLImageAnimation(Context context) {
        this.context = context;
        surfaceHelper = new SurfaceHelper();
        viewScaler = new ViewScaler();
        rotateHelper = new RotateHelper();
    }

    /**
     * Both stay -1 until the first rotation or getScaleOffset call. They are then taken once from
     * the display size and kept, even if setDisplaySize later changes the display.
     */
    private double phoneShortSide = -1;
    private double phoneLongSide = -1;
    private double deviceWidth;
    private double deviceHeight;
    /**
     * Each zoom call changes the scale by 5 percent, bounded by MIN_SCALE and MAX_SCALE.
     */
    private static final double ZOOM_STEP = 0.050000001f;
    private static final double MAX_SCALE = 5.0f;
    private static final double MIN_SCALE = 0.10000000149011612f;
    private double currentScale = 1.0f;

    public void onLayoutChanged(int width, int height) {
    }

    /**
     * When true, getScale uses computeLandscapeScale and animation moves translationX. When false,
     * it uses computePortraitScale and translationY.
     */
    private boolean portrait = true;

    /**
     * Returns {scaleX * ratio, scaleY, offsetY}, where ratio is the display aspect over the phone
     * aspect. A 1080x1920 display with phone sides 1080/1920 gives ratio 1. Even quarter turns
     * call calculateScale with reverse true and recentre by (deviceHeight - displayHeight) / 2.
     * Odd turns use reverse false.
     */
    private double[] computePortraitScale(int rotation) {
        double scaleX;
        double scaleY;
        double offsetY;
        double targetWidth = 0;
        double targetHeight = 0;
        double remoteWidth = deviceHeight;
        double remoteHeight = displayHeight;
        offsetY = (remoteWidth - remoteHeight) / 2.0f;
        double shortSide = phoneShortSide;
        double longSide = phoneLongSide;
        // A landscape display swaps the phone's sides
        if (displayWidth > displayHeight) {
            shortSide = phoneLongSide;
            longSide = phoneShortSide;
        }
        // Counts quarter turns ignoring sign: 180 gives 2 (even), while -90 and 270 give odd
        // counts.
        if ((Math.abs(rotation) / 90) % 2 == 0) {
            double[] scals = calculateScale((int) shortSide, (int) longSide, MAX_ANGLE, true, (int) displayWidth, (int) displayHeight);
            scaleX = scals[0];
            scaleY = scals[1];
            if ((rotation + 360) % 360 == 0) {
                targetWidth = displayWidth < displayHeight ? deviceHeight : deviceHeight;
                targetHeight = displayHeight;
            } else {
                targetWidth = displayWidth < displayHeight ? deviceHeight : deviceHeight;
                targetHeight = displayHeight;
            }
            offsetY = (targetWidth - targetHeight) / 2.0f;
        } else {
            double[] scals = calculateScale((int) shortSide, (int) longSide, MAX_ANGLE, false, (int) displayWidth, (int) displayHeight);
            scaleX = scals[0];
            scaleY = scals[1];
        }
        double phoneRatio = displayWidth / displayHeight;
        double deviceRatio = phoneShortSide / phoneLongSide;
        double ratio = phoneRatio / deviceRatio;
        SinkLog.i(TAG, "getPortraitScale " + rotation + "   scale:" + scaleX + "/" + scaleY + "/" + offsetY + "   offsetX:" + ratio);
        return new double[]{scaleX * ratio, scaleY, offsetY};
    }

    private boolean isPortrait() {
        return portrait;
    }

    /**
     * Multiplies both scales by 0.95 and skips the step if the result would reach the lower bound.
     * For example, 0.105 becomes 0.09975, which is rejected and leaves the view unchanged.
     */
    public void zoomOut() {
        if (view == null) {
            return;
        }
        double scaleX = view.getScaleX();
        double scaleY = view.getScaleY();
        scaleX *= 1 - ZOOM_STEP;
        scaleY *= 1 - ZOOM_STEP;
        if (scaleX > MIN_SCALE && scaleY >= MIN_SCALE) {
            view.setScaleX((float) scaleX);
            view.setScaleY((float) scaleY);
            onScaleChanged(scaleX, scaleY);
        }
    }

    @Override
    public void release() {
        super.release();
        SinkLog.i(TAG, "release");
    }

    public void setView(View view) {
        this.view = view;
    }


    /**
     * With portrait true, deviceWidth is the long screen side; otherwise it is the short side. On
     * a 1920x1080 screen, true gives 1920/1080. setPortrait must come first, and rotateByRotation
     * does nothing until both display sides are positive.
     */
    public void setDisplaySize(double width, double height) {
        this.displayWidth = width;
        this.displayHeight = height;
        SinkLog.i(TAG, "setDisplaySize ds:" + displayWidth + "/" + displayHeight);
        if (!isPortrait()) {
            deviceWidth = Math.min(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT);
            deviceHeight = Math.max(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT);
            SinkLog.i(TAG, "setDisplaySize portrait sw/sh:" + deviceWidth + "/" + deviceHeight);
        } else {
            deviceWidth = Math.max(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT);
            deviceHeight = Math.min(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT);
            SinkLog.i(TAG, "setDisplaySize not portrait " + deviceWidth + "/" + deviceHeight);
        }
    }

    /**
     * Returns {scaleX, scaleY, offsetX}. Even turns keep offsetX = (deviceWidth - displayWidth) /
     * 2, so device 1920 and display 1080 give 420. Odd turns use reverse true and recentre using
     * the scaled display width.
     */
    private double[] computeLandscapeScale(int rotation) {
        double offsetX = (deviceWidth - displayWidth) / 2.0f;
        double scaleX, scaleY;
        if ((Math.abs(rotation) / 90) % 2 == 1) {
            double[] scals = calculateScale((int) displayWidth, (int) displayHeight, MAX_ANGLE, true, (int) displayWidth, (int) displayHeight);
            scaleX = scals[0];
            scaleY = scals[1];
            offsetX = (deviceWidth - (displayWidth * scaleX)) / 2.0f;
        } else {
            double[] scals = calculateScale((int) displayWidth, (int) displayHeight, MAX_ANGLE, false, (int) displayWidth, (int) displayHeight);
            scaleX = scals[0];
            scaleY = scals[1];
        }
        SinkLog.i(TAG, "getLandScapeScale " + scaleX + "/" + scaleY + "/" + offsetX);
        return new double[]{scaleX, scaleY, offsetX};
    }

    /**
     * Has no null check on view, so setView must have been called.
     */
    public void setScale(double scale) {
        view.setScaleX((float) scale);
        view.setScaleY((float) scale);
        onScaleChanged(scale, scale);
    }

    /**
     * Multiplies both scales by 1.05 and rejects the step if either would exceed 5.
     */
    public void zoomIn() {
        if (view == null) {
            return;
        }
        double scaleX = view.getScaleX();
        double scaleY = view.getScaleY();
        scaleX *= 1 + ZOOM_STEP;
        scaleY *= 1 + ZOOM_STEP;
        if (scaleX > MAX_SCALE || scaleY > MAX_SCALE) {
            return;
        }
        view.setScaleX((float) scaleX);
        view.setScaleY((float) scaleY);
        onScaleChanged(scaleX, scaleY);
    }

    private void updateBaseSize(OutParameters param) {
        // Fills the phone sides only while either is still non-positive.
        if (phoneShortSide <= 0 || phoneLongSide <= 0) {
            phoneShortSide = Math.min(displayWidth, displayHeight);
            phoneLongSide = Math.max(displayWidth, displayHeight);
        }
    }

    private OutParameters outParameters;

    public void rotateByRotation(double targetRotation, long duration, OutParameters param, boolean callback) {
        if (displayWidth <= 0 || displayHeight <= 0) {
            SinkLog.i(TAG, "rotateByRotation ignore, invalid display size");
            return;
        }
        // Stored before the scale maths, because calculateScale passes it to
        // CastStateUtil.calculateSize.
        this.outParameters = param;
        updateBaseSize(param);
        SinkLog.i(TAG, "rotateByRotation targetRotation:" + targetRotation);
        int index = (int) Math.abs(targetRotation) % 360 / 90;
        double[] scale = getScale((int) targetRotation);
        double scaleX = scale[0];
        double scaleY = scale[1];
        double offsetX = scale[2];
        // RotateHelper is started with the same angle and duration before the view transform is
        // applied.
        rotateHelper.rotate(duration, (float) targetRotation);
        if (!isPortrait()) {
            animateOffsetY(duration, targetRotation, scaleX, scaleY, offsetX, callback);
        } else {
            animateOffsetX(duration, targetRotation, scaleX, scaleY, offsetX, callback);
        }
    }

    private AnimatorSet animatorSet;

    /**
     * The reference is cleared only when the set was running. A finished set stays referenced
     * until the next animation replaces it.
     */
    public void cancelAnimator() {
        if (animatorSet != null && animatorSet.isRunning()) {
            SinkLog.i(TAG, "cancelAnimator");
            animatorSet.cancel();
            animatorSet = null;
        } else {
            SinkLog.i(TAG, "cancelAnimator " + (animatorSet == null ? "invalid animator" : "is Running " + animatorSet.isRunning()) + "    this:" + this);
        }
    }

    /**
     * Returns 1 when the phone sides are unknown. A 1920x1080 display with phone sides 1080/1920
     * gives 1.778 / 0.5625 ≈ 3.16.
     */
    public double getScaleOffset(OutParameters param) {
        updateBaseSize(param);
        if (phoneShortSide <= 0 || phoneLongSide <= 0) {
            return 1;
        }
        double phoneRatio = displayWidth / displayHeight;
        double deviceRatio = phoneShortSide / phoneLongSide;
        SinkLog.i(TAG, "getScaleOffset " + displayWidth + "/" + displayHeight + "   " + phoneShortSide + "/" + phoneLongSide);
        return phoneRatio / deviceRatio;
    }


    private double[] getScale(int rotation) {
        SinkLog.i(TAG, "getScale " + rotation + "  display:" + displayWidth + "/" + displayHeight + "  devices:" + deviceWidth + "/" + deviceHeight + "  phone:" + phoneShortSide + "/" + phoneLongSide);
        if (!isPortrait()) {
            return computePortraitScale(rotation);
        }
        return computeLandscapeScale(rotation);
    }

    /**
     * Resets only the rotation. Scale and translation keep their values.
     */
    final void resetTransform(double x, double y) {
        view.setRotation(0);
    }

    /**
     * Converts the size from CastStateUtil into scales: the per-degree change times minAngle is
     * added to the display size. With 90, scaleX is simply size[0] / displayWidth, so 1920 over
     * 1080 gives 1.778.
     */
    private double[] calculateScale(int shortSide, int longSide, int minAngle, boolean reverse, int displayWidth, int displayHeight) {
        double scaleX = 0;
        double scaleY = 0;
        int[] size = CastStateUtil.calculateSize(reverse, shortSide, longSide, outParameters);
        SinkLog.i(TAG, "calculateScale newSize:" + size[0] + "/" + size[1]);
        // Per-degree size change, scaled back up by the given angle
        double offsetX = (size[0] - displayWidth) / 90.0;
        double offsetY = (size[1] - displayHeight) / 90.0;
        scaleX = (displayWidth + (offsetX * minAngle)) / displayWidth;
        scaleY = (displayHeight + (offsetY * minAngle)) / displayHeight;
        return new double[]{scaleX, scaleY};
    }

    /**
     * Without callback, rotation and scales are set at once, with no translation and no end
     * listener. With callback, everything animates, including translationY from view.getY() to the
     * offset.
     */
    private void animateOffsetY(long duration, double targetRotation, double scaleX, double scaleY, double offsetX, boolean callback) {
        if (!callback) {
            if (view == null) {
                return;
            }
            applyTransform(targetRotation, scaleX, scaleY);
        } else {
            ObjectAnimator pvhRight = ObjectAnimator.ofFloat(view, "translationY", view.getY(), (float) offsetX);
            startAnimator(duration, targetRotation, scaleX, scaleY, pvhRight);
        }
    }

    /**
     * Snaps the current angle down to a multiple of 90 before adding the target. The int cast
     * truncates toward zero, so 135 becomes 90 and -135 becomes -90. A target of 90 from 135
     * therefore ends at 180.
     */
    public void rotate(double target, long duration, OutParameters parma, boolean callback) {
        double rotation;
        if (view == null) {
            SinkLog.i(TAG, "rotate ignore");
            return;
        }
        rotation = view.getRotation();
        int offset = (int) (view.getRotation() / 90.0);
        rotation = 90 * offset;
        double targetRotation = target + rotation;
        SinkLog.i(TAG, "rotate:" + target + "  start:" + rotation + "  target:" + targetRotation);
        rotateByRotation(targetRotation, duration, parma, callback);
    }

    private double displayWidth;
    private double displayHeight;

    /**
     * Same as animateOffsetY, but the animated translation is translationX, starting from
     * view.getX().
     */
    private void animateOffsetX(long duration, double targetRotation, double scaleX, double scaleY, double offsetX, boolean callback) {
        if (!callback) {
            if (view == null) {
                return;
            }
            applyTransform(targetRotation, scaleX, scaleY);
        } else {
            ObjectAnimator pvhRight = ObjectAnimator.ofFloat(view, "translationX", view.getX(), (float) offsetX);
            startAnimator(duration, targetRotation, scaleX, scaleY, pvhRight);
        }
    }

    private void applyTransform(double targetRotation, double scaleX, double scaleY) {
        view.setRotation((float) targetRotation);
        view.setScaleX((float) scaleX);
        view.setScaleY((float) scaleY);
    }

    /**
     * left and right are the scaled width and height, passed to AnimatorEndListener with the
     * target angle and scales. Each call replaces the stored animatorSet.
     */
    private void startAnimator(long duration, double targetRotation, double scaleX, double scaleY, ObjectAnimator pvhRight) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        SinkLog.i(TAG, "objAnimate /" + targetRotation + "   " + scaleX + " / " + scaleY + "   " + view.getX() + "/" + view.getY());
        double left = view.getWidth() * scaleX;
        double right = view.getHeight() * scaleY;
        animatorSet = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), (float) targetRotation);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), (float) scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), (float) scaleY);
        animatorSet.playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator, pvhRight);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorEndListener(this, targetRotation, scaleX, scaleY, left, right));
        animatorSet.start();
    }

    /**
     * Must be set before setDisplaySize, because that method picks the device sides from this
     * flag.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
