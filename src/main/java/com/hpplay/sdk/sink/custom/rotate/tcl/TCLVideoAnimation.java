/*
 * Computes the rotation, scale and translation of a mirrored video or image on the sink screen and
 * applies them to the player views, either as a timed AnimatorSet or at once. Callers bind views
 * with setSurfaceView, set the portrait flag and then call setDisplaySize, because the flag
 * decides which screen side goes into deviceWidth and which into deviceHeight. rotate snaps the
 * current view rotation to a quarter turn and adds the requested angle. It then gets a {scaleX,
 * scaleY, offset} triple from getScale's portrait or landscape branch and passes it to
 * animatePortrait or animateLandScape. The source phone size is cached in phoneWidth/phoneHeight
 * until resetSourceSize clears it, while scalePortraitMirror, zoomIn and zoomOut change scale and
 * vertical placement outside rotation.
 */
package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.player.rotate.RotatePlayerView;
import com.hpplay.sdk.sink.business.player.surface.AbsSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.LBDynamicSurfaceView;
import com.hpplay.sdk.sink.business.widget.ClipSurfaceView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.CastStateUtil;

/**
 * Animates the player views for rotation and zoom; setSurfaceView must run first, since rotate and
 * setScale use mainView without a null check.
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class TCLVideoAnimation extends ImageAnimationBase {

    public static final int ROTATE_LEFT_ANGLE = -90;
    public static final int ROTATE_RIGHT_ANGLE = 90;
    //默认的横竖屏属性
    private static final int DEFAULT_ORIENTATION = 0;
    private static final String TAG = "TCLVideoAnimation";
    private static final long ANIMATION_DURATION = 500;
    /**
     * zoomIn and zoomOut multiply the current scale by 1 plus or minus this step; these float
     * literals are widened to double, so the values differ slightly from the decimals.
     */
    private static final double ZOOM_STEP = 0.05f;
    /**
     * A zoomIn step that would pass this on either axis is dropped, not clamped: 4.9 * 1.05 =
     * 5.145 leaves the scale at 4.9.
     */
    private static final double MAX_SCALE = 5.0f;
    /**
     * zoomOut applies a step only if the new X scale stays above this and the new Y scale stays at
     * or above it.
     */
    private static final double MIN_SCALE = 0.1f;
    /**
     * Receives rotation, scale and translation: the texture view of an LBDynamicSurfaceView,
     * otherwise the surface's first view, which is then also cropView.
     */
    View mainView;
    View cropView;
    /**
     * Null unless the surface is an LBDynamicSurfaceView; scalePortraitMirror gives it the same
     * scale and Y as cropView when present.
     */
    View cacheView;
    RotatePlayerView rotatePlayerView;
    OutParameters outParameters;
    /**
     * Bound to the constructing thread's looper; release removes all of its pending callbacks and
     * messages.
     */
    Handler handler;
    /**
     * Last vertical target passed to animatePortrait.
     */
    double targetY;
    private Context context;
    /**
     * Size of the displayed image, set by setDisplaySize and read by getScale and
     * scalePortraitMirror.
     */
    private double displayWidth;
    private double displayHeight;
    /**
     * Source phone size, short side as width and long side as height; a value of -1 or 0 marks it
     * unknown, so updateSourceSize fills it.
     */
    private double phoneWidth = -1;
    private double phoneHeight = -1;
    /**
     * Multiplies scaleX to give scaleY in the uniform branch of getLandScapeScale; it stays 1.0 in
     * this class.
     */
    private double landscapeScale = 1.0f;
    /**
     * When false, setDisplaySize puts the short screen side in deviceWidth and getScale/rotate
     * take the portrait path; when true, the long side goes there and the landscape path is used.
     */
    private boolean portrait = true;
    private double deviceWidth;
    private double deviceHeight;
    /**
     * The set most recently started by startAnimator, kept so cancelAnimator can stop it.
     */
    private AnimatorSet animatorSet;
    /**
     * Removed and re-added on cropView by refreshView when the screen is taller than it is wide.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new TclLayoutListener(this);
    /**
     * Mode read from DeviceStore at construction and again by refreshDisplayMode and
     * scalePortraitMirror; getLandScapeScale reads DeviceStore directly instead.
     */
    int displayMode;
    private SurfaceHelper displayHelper;
    private ViewScaler mirrorHelper;
    /**
     * rotate hands it the duration and end angle before mainView is transformed.
     */
    private RotateHelper rotationHelper;

    public TCLVideoAnimation(Context context) {
        this.context = context;
        // Looper.myLooper() is null on a thread without a looper, so the object has to be built on
        // a looper thread.
        handler = new Handler(Looper.myLooper(), new TclHandlerCallback(this));
        targetY = 0;
        displayMode = DeviceStore.getDisplayMode();
        SinkLog.i(TAG, "TCLVideoAnimation,mDisplayMode:" + this.displayMode);
        displayHelper = new SurfaceHelper();
        mirrorHelper = new ViewScaler();
        rotationHelper = new RotateHelper();
    }

    /**
     * 竖屏手机 或者横屏手机竖屏显示
     *
     * @param angle: 旋转的角度
     * @return 1.目标水平缩放比例：拉伸到屏两边，保证显示图像的完整显示，
     * 2.目标竖直缩放比例：竖直填满屏幕，
     * 3.竖直偏移量：竖直方向需要偏移的距离
     */
    private double[] getPortraitScale(int angle) {

        // Result is {scaleX, scaleY, yMove}; yMove starts as half the vertical gap between screen
        // and image, and only some branches replace it.
        double scaleY = 1;
        double scaleX = 1;
        //取竖直方向上图像的偏移量，用来计算压黑屏上下的padding
        double yMove = (deviceHeight - displayHeight) / 2;
        // The local phone size is swapped when the image is wider than tall, so the scale target
        // follows the image's orientation; the xScale step below still uses the unswapped fields.
        double phoneHeight = this.phoneHeight;
        double phoneWidth = this.phoneWidth;
        if (displayWidth > displayHeight) {
            //当前是横屏显示
            double temp = this.phoneWidth;
            phoneWidth = this.phoneHeight;
            phoneHeight = temp;
        }
        double[] scaleArray = null;
        // Integer division picks the quarter turn: 0 and 180 give 0 and 2 (even, this branch),
        // while 90 and -90 give 1 (odd).
        if (Math.abs(angle) / 90 % 2 == 0) {

            // With angle 90, calculateScale reduces to new size over image size on each axis;
            // horizontal is true for even quarter turns.
            scaleArray = calculateScale((int) phoneWidth, (int) phoneHeight, 90, true, (int) displayWidth, (int) displayHeight);
            if (scaleArray != null) {
                scaleX = scaleArray[0];
                scaleY = scaleArray[1];
            }
            //角度为360的整数倍
            if ((angle + 360) % 360 == 0) {

                if (displayWidth < displayHeight) {
                    // For a vertically enlarged image, mode 2 moves down and mode 4 moves up by
                    // half the overflow past the screen height; other modes use 0.
                    if (scaleY > 1) {
                        SinkLog.i(TAG, "getPortraitScale 0000000 " + scaleX + "/" + scaleY);
                        if (displayMode == 2) {
                            yMove = (displayHeight * scaleY - deviceHeight) / 2;
                        } else if (displayMode == 4) {
                            yMove = -(displayHeight * scaleY - deviceHeight) / 2;
                        } else {
                            yMove = 0;
                        }
                    } else if ((int) scaleY == 1) {
                        SinkLog.i(TAG, "getPortraitScale 1111");
                        if (displayMode == 2) {
                            yMove = 0;
                        } else if (displayMode == 4) {
                            yMove = -(displayHeight - deviceHeight);
                        } else {
                            yMove = -(displayHeight - deviceHeight) / 2;
                        }
                    }
                }
            } else {
                if (displayWidth < displayHeight) {
                    SinkLog.i(TAG, "getPortraitScale 22222");
                    if (displayMode == 2) {
                        // For a half turn, the first term is half the growth (scaleY-1)/2 of the
                        // image height and the second is how far the scaled image exceeds the
                        // screen height; mode 4 negates the result.
                        yMove = (scaleY - 1) / 2 * displayHeight - (displayHeight * scaleY - deviceHeight);
                    } else if (displayMode == 4) {
                        yMove = -((scaleY - 1) / 2 * displayHeight - (displayHeight * scaleY - deviceHeight));
                    } else {
                        yMove = -(displayHeight - deviceHeight) / 2;
                    }
                } else {
                    SinkLog.i(TAG, "getPortraitScale 33333");
                    // Image wider than tall: yMove goes back to its initial half gap.
                    yMove = (deviceHeight - displayHeight) / 2;
                }
            }
        } else {
            // Odd quarter turns use the vertical calculation and keep the initial yMove.
            scaleArray = calculateScale((int) phoneWidth, (int) phoneHeight, 90, false, (int) displayWidth, (int) displayHeight);
        }
        if (scaleArray != null) {
            scaleX = scaleArray[0];
            scaleY = scaleArray[1];
        }
        double xScale = 1.0f;
        // When the image is relatively wider than the phone, X is widened by the ratio of aspect
        // ratios: a 1920x1080 image (1.78) and a 1080x2340 phone (0.46) give xScale of about 3.85.
        if (displayWidth / displayHeight > this.phoneWidth / this.phoneHeight) {
            xScale = (displayWidth / displayHeight) / (this.phoneWidth / this.phoneHeight);
        }
        SinkLog.i(TAG, "getPortraitScale " + displayMode + "/" + angle + "   scale:" + scaleX + "/" + scaleY + "/" + yMove + "   offsetX:" + xScale);
        return new double[]{scaleX * xScale, scaleY, yMove};
    }

    /**
     * 获取变换的目标分辨率，
     *
     * @param outParameters
     */
    private void updateSourceSize(OutParameters outParameters) {
        // Fills the size only while it is unknown, so later calls keep the first value until
        // resetSourceSize zeroes it.
        if (phoneWidth <= 0 || phoneHeight <= 0) {
            LelinkDeviceBean bean = Session.getInstance().mSourceDeviceInfoMap.get(outParameters.sourceUid);
            // Without usable source info for this sourceUid, the size falls back to the image
            // size.
            if (bean == null || bean.sWidth <= 0 || bean.sHeight <= 0) {
                phoneWidth = Math.min(this.displayWidth, this.displayHeight);
                phoneHeight = Math.max(this.displayWidth, this.displayHeight);
            } else {
                SinkLog.i(TAG, "rotate get source wh:" + bean.sWidth + "/" + bean.sHeight);
                // Min and max keep the phone size portrait-oriented in whatever order the source
                // reports it: 2340x1080 becomes 1080x2340.
                phoneWidth = Math.min(bean.sWidth, bean.sHeight);
                phoneHeight = Math.max(bean.sWidth, bean.sHeight);
            }
        }
    }

    private boolean isPortrait() {
        return portrait;
    }

    private void refreshView() {
        // On a wider-than-tall screen a redraw is enough; otherwise the listener is removed and
        // added again so repeated calls don't stack registrations, and it fires on the next
        // layout.
        if (Utils.SCREEN_WIDTH > Utils.SCREEN_HEIGHT) {
            cropView.invalidate();
        } else {
            // removeOnGlobalLayoutListener exists only from API 16, so older versions skip the
            // re-registration.
            if (Build.VERSION.SDK_INT >= 16) {
                cropView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                cropView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    final double getParentHeight() {
        // Height of mainView's parent, used to place cropView and cacheView; the parent must be a
        // View.
        return ((View) this.mainView.getParent()).getHeight();
    }

    public void zoomOut() {
        if (mainView == null) {
            return;
        }
        // Both axes shrink by 5% from the view's current scale, so 1.0 becomes 0.95; a step that
        // would cross MIN_SCALE is skipped.
        double scaleX = mainView.getScaleX();
        double scaleY = mainView.getScaleY();
        scaleX *= 1 - ZOOM_STEP;
        scaleY *= 1 - ZOOM_STEP;
        if (scaleX > MIN_SCALE && scaleY >= MIN_SCALE) {
            mainView.setScaleX((float) scaleX);
            mainView.setScaleY((float) scaleY);
            notifyScale((float) scaleX, (float) scaleY);
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void refreshDisplayMode() {
        // getPortraitScale and transformPortraitMirror use the mode as last read here or in
        // scalePortraitMirror.
        displayMode = DeviceStore.getDisplayMode();
    }

    public void setSurfaceView(AbsSurfaceView surfaceView) {
        View[] view = surfaceView.getView();
        // LBDynamicSurfaceView supplies separate texture, surface and cache views; any other
        // surface uses its first view for both roles and has no cache view.
        if (surfaceView instanceof LBDynamicSurfaceView) {
            LBDynamicSurfaceView sv = (LBDynamicSurfaceView) surfaceView;
            mainView = sv.getTextureView();
            cropView = sv.getSurfaceView();
            cacheView = sv.getCacheView();
        } else {
            mainView = view[0];
            cropView = view[0];
            cacheView = null;
        }
    }

    public void transformPortraitMirror(OutParameters outParameters) {
        if (cropView == null) {
            SinkLog.i(TAG, "transPortraitMirror ignore 1");
            return;
        }
        // Skipped when no crop view is bound or the source size stays unknown.
        updateSourceSize(outParameters);
        if (phoneWidth <= 0 || phoneHeight <= 0) {
            SinkLog.i(TAG, "transPortraitMirror ignore 2");
            return;
        }
        SinkLog.i(TAG, "transPortraitMirror " + displayWidth + "/" + displayHeight + "   " + phoneWidth + "/" + phoneHeight);
        // Uses cropView's X scale as the uniform scale from scalePortraitMirror: with screen
        // height 1080 and scale 1.5 the view grows by 540, so mode 4 moves it up 270 and mode 2
        // down 270; other modes leave Y unchanged.
        if (displayMode == 4) {
            cropView.setY(-(Utils.SCREEN_HEIGHT * cropView.getScaleX() - Utils.SCREEN_HEIGHT) / 2);
        } else if (displayMode == 2) {
            cropView.setY((Utils.SCREEN_HEIGHT * cropView.getScaleX() - Utils.SCREEN_HEIGHT) / 2);
        }
    }

    @Override
    public void release() {
        super.release();
        SinkLog.i(TAG, "release");
        if (handler != null) {
            // A null token removes every pending callback and message, so none reaches
            // TclHandlerCallback after release.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setRotatePlayerView(RotatePlayerView rotatePlayerView) {
        this.rotatePlayerView = rotatePlayerView;
    }

    public void setSize(int width, int height) {
    }

    /**
     * 设置分辨率，目标屏幕分辨率
     *
     * @param w
     * @param h
     */
    public void setDisplaySize(double w, double h) {
        this.displayWidth = w;
        this.displayHeight = h;
        // Set the flag before this call: false lays out the device as short width and long height,
        // true the reverse, in whatever order Utils reports the screen sides.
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
     * 横屏手机 竖屏显示
     * 先旋转90°,对图片进行拉伸处理 以撑满或等比压缩方式实现。
     *
     * @param angle 旋转的角度
     * @return
     */
    private double[] getLandScapeScale(int angle) {
        //水平方向的距离
        double xMove = (deviceWidth - displayWidth) / 2;
        // xMove starts as half the horizontal gap between screen and image and becomes the
        // translationX target in animateLandScape.
        double scaleX = 1;
        double scaleY = 1;

        double[] scaleArray;
        // Odd quarter turns scale the image against itself with horizontal true and re-centre X on
        // the scaled width: screen 1920 and image width 1080 at scaleX 1.5 give (1920-1620)/2 =
        // 150.
        if ((Math.abs(angle)) / 90 % 2 == 1) {
            scaleArray = calculateScale((int) displayWidth, (int) displayHeight, 90, true, (int) displayWidth, (int) displayHeight);
            if (scaleArray != null) {
                scaleX = scaleArray[0];
                scaleY = scaleArray[1];
            }
            xMove = (deviceWidth - displayWidth * scaleX) / 2;
        } else {
            scaleArray = calculateScale((int) displayWidth, (int) displayHeight, 90, false, (int) displayWidth, (int) displayHeight);
            if (scaleArray != null) {
                scaleX = scaleArray[0];
                scaleY = scaleArray[1];
            }
        }
        SinkLog.i(TAG, "getLandScapeScale " + scaleX + "/" + scaleY + "/" + xMove);
        // Compares how the screen width fits the image height with how the screen height fits the
        // image width; in modes 2, 3 and 4, a width ratio at least as large makes Y follow X.
        double widthZoomRatio = deviceWidth / displayHeight;
        double heightZoomRatio = deviceHeight / displayWidth;
        // Read fresh from DeviceStore here; this local shadows the field.
        int displayMode = DeviceStore.getDisplayMode();
        if ((displayMode == 2
                || displayMode == 3
                || displayMode == 4)
                && widthZoomRatio >= heightZoomRatio) {
            // A 1920x1080 screen and a 1920x1080 image give 1.78 against 0.56, so in modes 2 to 4
            // the result is scaled uniformly by scaleX.
            return new double[]{scaleX, scaleX * landscapeScale, xMove};
        } else {
            return new double[]{scaleX, scaleY, xMove};
        }
    }

    public void setScale(double scale) {
        // Applies one scale to both axes with no bounds check, then reports it through
        // notifyScale.
        mainView.setScaleX((float) scale);
        mainView.setScaleY((float) scale);
        notifyScale(scale, scale);
    }

    public void zoomIn() {
        if (mainView == null) {
            return;
        }
        double scaleX = mainView.getScaleX();
        double scaleY = mainView.getScaleY();
        scaleX *= 1 + ZOOM_STEP;
        scaleY *= 1 + ZOOM_STEP;
        // Applied only if neither axis exceeds MAX_SCALE, so the scale can reach exactly 5.0 but a
        // step past it is dropped.
        if (scaleX <= MAX_SCALE && scaleY <= MAX_SCALE) {
            mainView.setScaleX((float) scaleX);
            mainView.setScaleY((float) scaleY);
            notifyScale((float) scaleX, (float) scaleY);
        }
    }

    /**
     * 竖屏手机投竖屏图片  黑屏操作
     *
     * @param outParameters 投屏参数
     */
    public void scalePortraitMirror(OutParameters outParameters) {
        SinkLog.i(TAG, "scalePortraitMirror");
        if (cropView == null) {
            SinkLog.i(TAG, "scalePortraitMirror ignore 1");
            return;
        }
        // Mode and source size are refreshed first, because the placement below branches on the
        // mode and the scale needs the phone's aspect ratio.
        displayMode = DeviceStore.getDisplayMode();
        updateSourceSize(outParameters);
        if (phoneWidth <= 0 || phoneHeight <= 0) {
            SinkLog.i(TAG, "scalePortraitMirror ignore 2");
            return;
        }
        SinkLog.i(TAG, "scalePortraitMirror,mDisplay w/h: "
                + displayWidth + "/" + displayHeight + "   sPhone w/h: " + phoneWidth + "/" + phoneHeight + "  sDevice w/h: " + deviceWidth + "/" + deviceHeight);
        // Ratio of image aspect to phone aspect: a 1920x1080 image and a 1080x2340 phone give 1.78
        // / 0.46, about 3.85, applied to both axes of cropView and cacheView.
        double tclScale = displayWidth / displayHeight / (phoneWidth / phoneHeight);
        SinkLog.i(TAG, "scalePortraitMirror tcl scale:" + tclScale);
        cropView.setScaleX((float) tclScale);
        cropView.setScaleY((float) tclScale);
        if (cacheView != null) {
            cacheView.setScaleX((float) tclScale);
            cacheView.setScaleY((float) tclScale);
        }
        SinkLog.i(TAG, "scalePortraitMirror,mDisplayMode: " + displayMode);
        // With a centre pivot, an enlarged view overflows by height*(scale-1)/2 on each side; mode
        // 2 shifts it down by that amount so its scaled top lands at 0, and an unenlarged view
        // sits at 0.
        if (displayMode == 2) {
            if (cropView.getScaleY() > 1) {
                cropView.setY(cropView.getHeight() * (cropView.getScaleY() - 1) / 2);
                if (cacheView != null) {
                    cacheView.setY(cacheView.getHeight() * (cacheView.getScaleY() - 1) / 2);
                }
            } else {
                cropView.setY(0);
                if (cacheView != null) {
                    cacheView.setY(0);
                }
            }
        } else if (displayMode == 4) {
            if (cropView.getScaleY() > 1) {
                cropView.setY(-(cropView.getHeight() * (cropView.getScaleY() - 1) / 2));
                if (cacheView != null) {
                    cacheView.setY(-(cacheView.getHeight() * (cacheView.getScaleY() - 1) / 2));
                }
            } else {
                cropView.setY((float) (getParentHeight() - cropView.getHeight()));
                if (cacheView != null) {
                    cacheView.setY((float) (getParentHeight() - cacheView.getHeight()));
                }
            }
        } else if (displayMode == 3) {
            if (cropView.getScaleY() > 1) {
                cropView.setY(0);
                if (cacheView != null) {
                    cacheView.setY(0);
                }
            } else {
                cropView.setY((float) ((getParentHeight() - cropView.getHeight()) / 2));
                if (cacheView != null) {
                    cacheView.setY((float) ((getParentHeight() - cacheView.getHeight()) / 2));
                }
            }
        }
        SinkLog.i(TAG, "scalePortraitMirror,mCropView yMove:" + cropView.getY());
        if (cacheView != null) {
            SinkLog.i(TAG, "scalePortraitMirror,mCacheView yMove:" + cacheView.getY());
        }
    }

    /**
     * 竖屏手机/横屏手机竖屏显示
     *
     * @param durationTime 动画时间
     * @param rotation     旋转的角度
     * @param scaleX       水平缩放比例
     * @param scaleY       竖直缩放比例
     * @param targetY      竖直偏移距离
     * @param isVideo      是否以动画方式执行
     */
    private void animatePortrait(final long durationTime, final double rotation, final double scaleX,
                                 final double scaleY, double targetY, boolean isVideo) {

        // Stored even if mainView is missing; a true isVideo animates from the current Y to the
        // target together with rotation and scale, and false sets them at once.
        this.targetY = targetY;
        if (isVideo) {
            SinkLog.i(TAG, "animatePortrait " + targetY);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mainView, "translationY", new float[]{mainView.getY(), (float) targetY});
            startAnimator(durationTime, rotation, scaleX, scaleY, translationY);
        } else {
            if (mainView == null) {
                return;
            }
            SinkLog.i(TAG, "animatePortrait " + "targetY:" + targetY + " " + scaleX + "/" + scaleY + "  "
                    + mainView.getWidth() + "/" + mainView.getHeight());
            mainView.setY((float) targetY);
            applyTransform(rotation, scaleX, scaleY);
        }


    }


    public void resetSourceSize(OutParameters outParameters) {
        // Zeroing marks the size unknown, so updateSourceSize reads it again from the session or
        // the image size.
        phoneWidth = 0;
        phoneHeight = 0;
        updateSourceSize(outParameters);
    }

    public void cancelAnimator() {
        // Only a running set is cancelled and dropped; a finished set stays referenced until the
        // next startAnimator.
        if (animatorSet != null && animatorSet.isRunning()) {
            SinkLog.i(TAG, "cancelAnimator");
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    final void animateEnd(double scaleX, double scaleY) {
        SinkLog.i(TAG, "animateEnd " + scaleX + "/" + scaleY);
        // Resetting rotation to 0 makes the next rotate snap its start angle from 0 rather than
        // from the angle just animated.
        mainView.setRotation(0);
        if (this.rotatePlayerView != null) {
            // rotate sets player angle 2 before transforming; here the crop view is refreshed and
            // the value becomes 1, but only when a RotatePlayerView is bound.
            refreshView();
            rotatePlayerView.setPlayerAngle(1);
        }
    }

    private double[] getScale(int rotation) {
        SinkLog.i(TAG, "getScale " + rotation + "  display:" + displayWidth + "/" + displayHeight + "  devices:"
                + deviceWidth + "/" + deviceHeight + "  phone:" + this.phoneWidth + "/" + this.phoneHeight);
        // With the portrait flag false, the portrait calculation supplies a vertical offset;
        // otherwise the landscape calculation supplies a horizontal one.
        if (!isPortrait()) {
            //竖屏显示 计算旋转的缩放比例
            return getPortraitScale(rotation);
        }
        return getLandScapeScale(rotation);

    }

    /**
     * 竖屏/横屏旋转时的缩放比例
     *
     * @param sPhoneWidth  手机宽度
     * @param sPhoneHeight 手机高度
     * @param angle        旋转角度
     * @param horizontal   是否是水平方向
     * @param sourceWidth  原图宽度
     * @param sourceHeight 原图高度
     * @return
     */
    private double[] calculateScale(int sPhoneWidth, int sPhoneHeight, int angle, boolean horizontal, int sourceWidth, int sourceHeight) {
        // Scale grows linearly with angle, from 1 at 0 degrees to newSize/sourceSize at 90; every
        // call here passes 90, so it reduces to that ratio.
        double[] result = new double[2];
        //计算参数
        int[] intArray = CastStateUtil.calculateSize(horizontal, sPhoneWidth, sPhoneHeight, outParameters);
        //目标屏幕分辨率合法
        if (intArray != null && intArray.length >= 2) {
            SinkLog.i(TAG, "calculateScale newSize:" + intArray[0] + "/" + intArray[1]);
            // Reads the outParameters field, so rotate must have stored it; width 1920 with a new
            // size of 1080 gives (1920 + (-840/90)*90)/1920 = 0.5625.
            int phoneWidth = intArray[0];
            int phoneHeight = intArray[1];
            //水平方向变化的距离/90°
            double phoneWidthDif = (double) (phoneWidth - sourceWidth) / 90;
            //竖直方向变化的距离/90°
            double phoneHeightDif = (double) (phoneHeight - sourceHeight) / 90;
            //根据旋转角度计算出来的缩放比例
            double scaleX = (sourceWidth + phoneWidthDif * angle) / sourceWidth;
            double scaleY = (sourceHeight + phoneHeightDif * angle) / sourceHeight;
            result[0] = scaleX;
            result[1] = scaleY;
            return result;
        }
        // A null or short size array makes both callers keep a scale of 1 on each axis.
        SinkLog.w(TAG, "calculateScale,newSize is invalid");
        return null;
    }

    /**
     * 旋转核心方法
     *
     * @param angle         旋转的角度
     * @param durationTime
     * @param outParameters
     * @param isVideo       是msg类型还是视频类型
     */
    public void rotate(double angle, final long durationTime, OutParameters outParameters, boolean isVideo) {
        // setSize ignores its arguments; outParameters is stored before getScale because
        // calculateScale reads it.
        setSize((int) displayWidth, (int) displayHeight);
        this.outParameters = outParameters;
        updateSourceSize(outParameters);
        // The start angle truncates the current rotation toward zero to a quarter turn, so 135
        // gives 90 and -135 gives -90; turning by 90 from 90 targets 180.
        double lastRotation = mainView.getRotation();
        //(旋转的角度起点0/90/180/360)
        double startAngle = (((int) (mainView.getRotation() / 90.0) * 90.0));
        //当前旋转的角度
        double endAngle = startAngle + angle;
        SinkLog.i(TAG, "rotate:" + angle + "  start:" + startAngle + "  target:" + endAngle);

        int rotation = (int) Math.abs(endAngle) % 360 / 90;//旋转的是第几个90度
        //旋转需要的缩放比例和偏移量  用作动画参数计算
        double[] rotateScale = getScale((int) endAngle);
        // The triple is {scaleX, scaleY, offset}, where the offset is Y on the portrait path and X
        // on the landscape path.
        double scaleX = rotateScale[0];
        double scaleY = rotateScale[1];
        double targetY = rotateScale[2];
        if (rotatePlayerView != null) {
            rotatePlayerView.setPlayerAngle(2);
        }
        rotationHelper.rotate(durationTime, (float) endAngle);
        if (!isPortrait()) {
            animatePortrait(durationTime, endAngle, scaleX, scaleY, targetY, isVideo);
        } else {
            animateLandScape(durationTime, endAngle, scaleX, scaleY, targetY, isVideo);
        }
    }

    /**
     * 横屏手机/竖屏手机横屏显示
     *
     * @param duration 动画时间
     * @param rotation 旋转角度
     * @param scaleX   水平缩放比例
     * @param scaleY   竖直缩放比例
     * @param offset   左右的偏移量   （根据角度有正负值）
     * @param isVideo  是否以动画方式执行
     */
    private void animateLandScape(long duration, double rotation, double scaleX, double scaleY,
                                  double offset, boolean isVideo) {
        // Only the animated path moves X to the offset; the immediate path applies rotation and
        // scale and leaves X as it is.
        if (isVideo) {
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(mainView, "translationX", new float[]{mainView.getX(), (float) offset});
            startAnimator(duration, rotation, scaleX, scaleY, transAnim);
        } else {
            if (mainView == null) {
                return;
            }
            applyTransform(rotation, scaleX, scaleY);
        }


    }

    private void applyTransform(double rotation, double scaleX, double scaleY) {
        // A ClipSurfaceView crop view gets the same scale as mainView; other crop views are not
        // scaled here.
        mainView.setRotation((float) rotation);
        mainView.setScaleX((float) scaleX);
        mainView.setScaleY((float) scaleY);
        if (cropView instanceof ClipSurfaceView) {
            cropView.setScaleX((float) scaleX);
            cropView.setScaleY((float) scaleY);
        }
    }

    /**
     * 横屏或者竖屏图像的动画参数
     *
     * @param duration     动画时间
     * @param rotation     旋转角度
     * @param scaleX       水平缩放比例
     * @param scaleY       竖直缩放比例
     * @param transitionXY 其他属性的移动
     */
    private void startAnimator(long duration, double rotation, double scaleX, double scaleY, ObjectAnimator transitionXY) {
        if (mainView == null) {
            return;
        }
        mainView.clearAnimation();
        SinkLog.i(TAG, "objAnimate  / " + rotation + "   " + scaleX + " / " + scaleY + "   " + mainView.getX() + " / " + mainView.getY());
        // The clip view jumps to the final scale at once instead of animating with mainView.
        if (cropView instanceof ClipSurfaceView) {
            cropView.setScaleX((float) scaleX);
            cropView.setScaleY((float) scaleY);
        }
        // Final scaled size of mainView, passed with the targets to TclAnimatorListener.
        double nowWidth = mainView.getWidth() * scaleX;
        double nowHeight = mainView.getHeight() * scaleY;
        animatorSet = new AnimatorSet();
        // Each animator starts from the view's current value, and all of them share the duration
        // and a linear rate.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(mainView, "rotation", new float[]{mainView.getRotation(), (float) rotation});
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(mainView, "scaleX", new float[]{mainView.getScaleX(), (float) scaleX});
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(mainView, "scaleY", new float[]{mainView.getScaleY(), (float) scaleY});
        animatorSet.playTogether(rotateAnim, scaleAnimX, scaleAnimY, transitionXY);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new TclAnimatorListener(this, rotation, scaleX, scaleY, nowWidth, nowHeight));
        animatorSet.start();
    }

    public void setPortrait(boolean portrait) {
        // Takes effect on the next setDisplaySize and rotate; device sizes already set are not
        // rearranged.
        this.portrait = portrait;
    }
}
