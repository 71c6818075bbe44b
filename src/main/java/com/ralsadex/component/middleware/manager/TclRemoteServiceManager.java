/*
 * Drives the screen-rotation service through TclRotatingScreen and reports results to one
 * IRotateListener. rotateHorizontal and rotateVertical post to a main-looper Handler, which pushes
 * each target onto orientationQueue and collapses the queue so only the latest target is applied.
 * Completion reaches the listener either through the service's onStateChange callback or through a
 * delayed restore message. Callers use the shared instance from getInstance, set the listener, and
 * may call release to unregister the callback and empty the queue; the next getInstance registers
 * it again. The force, reset and query helpers call the service directly and create it on demand.
 */
package com.ralsadex.component.middleware.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.RotationSupport;
import com.ralsadex.rotatingscreen.TclRotatingScreen;

import java.util.ArrayList;
import java.util.List;

public class TclRemoteServiceManager {

    /**
     * Message codes for the handler: the 100x codes do the rotation work and the listener calls,
     * while the 200x codes only enqueue a target.
     */
    private static final int MSG_ROTATE = 1001;
    private static final int MSG_HPPLAY_ROTATE = 1002;
    private static final int MSG_HPPLAY_ROTATE_UNAVAILABLE = 1003;
    private static final int MSG_RESTORE = 1004;
    private static final int MSG_ROTATE_VERTICAL = 2001;
    private static final int MSG_ROTATE_HORIZONTAL = 2002;

    /**
     * Shared by every instance and used only by resetHorizontal and the callback it registers: the
     * last state value or screen orientation seen, and whether the state last went from 1 to 0.
     */
    private static int lastOrientation;
    private static boolean isRotatingHorizontal;
    private static TclRemoteServiceManager instance = null;
    private final String tag = "TclRemoteServiceManager";
    private TclRotatingScreen.TvRotatingScreenCallback rotatingScreenCallback;
    private TclRotatingScreen rotatingScreen;
    private boolean supportsRotate;
    /**
     * Target of a rotate call that is still waiting for its completion report: 0 vertical, 1
     * horizontal, -1 none. The state callback uses it to tell the listener which way the screen
     * ended up.
     */
    private int pendingOrientation = -1;
    private IRotateListener rotateListener;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROTATE:
                    AppLogger.e(tag, "=========MSG_ROTATE===start==");
                    // Only the newest queued target is used and the rest are dropped. For example,
                    // rotateVertical then rotateHorizontal in quick succession queue [0, 1]; the
                    // first MSG_ROTATE applies 1 and clears the list, and the second finds it
                    // empty and does nothing.
                    int pendingOrientation = -1;
                    if (orientationQueue != null && orientationQueue.size() > 0) {
                        pendingOrientation = orientationQueue.get(orientationQueue.size() - 1);
                        orientationQueue.clear();
                    }
                    if (pendingOrientation != -1) {
                        // screen orientation: 0 rotating, 1 vertical, 2 horizontal; rotate target: 0 vertical, 1 horizontal
                        int currentOrientation = rotatingScreen.getScreenOritation();
                        // The screen is already at the target or is mid-rotation, so no state
                        // report is awaited. pendingOrientation is cleared, and after 1600 ms
                        // MSG_RESTORE issues the rotate and notifies the listener itself. A newer
                        // MSG_ROTATE in either branch cancels a restore that is still waiting.
                        if ((currentOrientation == 1 && pendingOrientation == 0) || (currentOrientation == 2 && pendingOrientation == 1)
                                || currentOrientation == 0) {
                            TclRemoteServiceManager.this.pendingOrientation = -1;
                            handler.removeMessages(MSG_RESTORE);
                            handler.sendMessageDelayed(handler.obtainMessage(MSG_RESTORE, pendingOrientation), 1600);
                            AppLogger.e(tag, "========MSG_ROTATE==tclRotatingScreen.rotating");
                        } else {
                            // Otherwise the rotate is issued now, and the listener is told only
                            // when onStateChange later reports state 0 while this pending value is
                            // set.
                            TclRemoteServiceManager.this.pendingOrientation = pendingOrientation;
                            handler.removeMessages(MSG_RESTORE);
                            rotatingScreen.rotate(pendingOrientation, TclRemoteServiceManager.class.getName(), true);
                            AppLogger.e(tag, "========MSG_ROTATE==tclRotatingScreen.rotate====+" + TclRemoteServiceManager.this.pendingOrientation);
                        }
                    }
                    break;
                case MSG_ROTATE_VERTICAL:
                    AppLogger.e(tag, "=========rotateVertical===start==");
                    // MSG_ROTATE goes behind any messages already waiting, so enqueues sent
                    // together all land before it runs.
                    orientationQueue.add(0);
                    handler.sendEmptyMessage(MSG_ROTATE);
                    break;
                case MSG_ROTATE_HORIZONTAL:
                    AppLogger.e(tag, "=========rotateHorizontal===start==");
                    orientationQueue.add(1);
                    handler.sendEmptyMessage(MSG_ROTATE);
                    break;
                case MSG_RESTORE:
                    if (msg.obj != null) {
                        int orientation = (int) msg.obj;
                        rotatingScreen.rotate(orientation, TclRemoteServiceManager.class.getName(), true);
                        // true means the applied target was vertical (0).
                        handler.sendMessage(handler.obtainMessage(MSG_HPPLAY_ROTATE, orientation == 0));
                    }
                    break;
                case MSG_HPPLAY_ROTATE:
                    if (rotateListener != null) {
                        // obj is the Boolean built from target == 0, so true reports a vertical
                        // result.
                        rotateListener.onRotate((Boolean) msg.obj);
                        AppLogger.e(tag, "========MSG_HPPLAY_ROTATE==rotate vertical =" + msg.obj);
                    }
                    break;
                case MSG_HPPLAY_ROTATE_UNAVAILABLE:
                    if (rotateListener != null) {
                        rotateListener.onUnavailable();
                    }
                    break;
            }
        }
    };
    /**
     * Targets posted but not yet applied; only the handler adds to and drains it, while release
     * and setRotateListener clear it.
     */
    private List<Integer> orientationQueue = new ArrayList<>();

    /**
     * If rotation is unsupported, or anything in setup throws, supportsRotate ends false, so
     * isAvailable is false and rotateHorizontal and rotateVertical post nothing. rotatingScreen
     * can still be set when only the registration threw.
     */
    public TclRemoteServiceManager(Context context) {
        try {
            if (RotationSupport.isSupported()) {
                rotatingScreen = new TclRotatingScreen(context);
                rotatingScreenCallback = new TclRotatingScreen.TvRotatingScreenCallback() {
                    public void onRotatingScreenAvailable() {
                        super.onRotatingScreenAvailable();
                        AppLogger.e(tag, "=========onRotatingScreenAvailable===");
                    }

                    public void onRotatingScreenUnavailable() {
                        super.onRotatingScreenUnavailable();
                        AppLogger.e(tag, "=========onRotatingScreenUnavailable");
                        // Posted rather than called, so onUnavailable runs on the main looper.
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_HPPLAY_ROTATE_UNAVAILABLE);
                        }
                    }

                    @Override
                    public void onPermissionPopOut() {
                        super.onPermissionPopOut();
                        AppLogger.e(tag, "=========onPermissionPopOut");
                    }

                    @Override
                    public void onStateChange(int stateValue) {
                        // Locks the class so the read and the reset of pendingOrientation happen
                        // together. With state 0 and a pending target, the listener gets one
                        // onRotate; later state reports do nothing until MSG_ROTATE sets a target
                        // again.
                        synchronized (TclRemoteServiceManager.class) {
                            AppLogger.e(tag, "===========onStateChange===" + pendingOrientation + "=======" + stateValue);
                            if (pendingOrientation != -1 && stateValue == 0) {
                                handler.sendMessage(handler.obtainMessage(MSG_HPPLAY_ROTATE, pendingOrientation == 0));
                                AppLogger.e(tag, "===========onStateChange===setRotating-1");
                                pendingOrientation = -1;
                            }
                        }
                        super.onStateChange(stateValue);
                    }
                };
                rotatingScreen.registerCallback(rotatingScreenCallback);
                supportsRotate = true;
            } else {
                supportsRotate = false;
                AppLogger.e(tag, "=========supportsRotate===false");
            }

        } catch (Throwable throwable) {
            AppLogger.e(tag, "=========" + throwable.toString());
            supportsRotate = false;
        }

    }

    /**
     * The first call builds the instance from its context. Later calls ignore the context and
     * register the stored callback with the service again, which undoes an earlier release.
     */
    public static TclRemoteServiceManager getInstance(Context context) {
        synchronized (TclRemoteServiceManager.class) {
            if (instance == null) {
                synchronized (TclRemoteServiceManager.class) {
                    instance = new TclRemoteServiceManager(context);
                }
            } else {
                if (instance.rotatingScreen != null) {
                    instance.rotatingScreen.registerCallback(instance.rotatingScreenCallback);
                }
            }
        }
        return instance;
    }

    /**
     * The instance is not dropped: it stays cached and keeps its listener and rotatingScreen.
     */
    public static void release() {
        if (instance != null) {
            if (instance.rotatingScreen != null) {
                instance.rotatingScreen.unregisterCallback(instance.rotatingScreenCallback);
            }
            final List<Integer> cacheQueue = instance.orientationQueue;
            if (cacheQueue != null) {
                cacheQueue.clear();
            }
        }
    }

    /**
     * Does nothing when DeviceSupportChecker reports no support. Otherwise it rotates to
     * horizontal (target 1) unless the screen already reads 2, and it also rotates while the
     * screen reads 0. It calls the service directly and leaves the queue and pendingOrientation
     * untouched; a service created here has no callback registered.
     */
    public void forceHorizontal(Context context, boolean isAnimation) {
        if (!DeviceSupportChecker.isSupported()) {
            return;
        }
        try {
            if (RotationSupport.isSupported()) {
                if (rotatingScreen == null) {
                    rotatingScreen = new TclRotatingScreen(context);
                }
                AppLogger.e(tag, "=========forceOrizontal=======" + isAnimation);
                if (rotatingScreen.getScreenOritation() != 2) {
                    AppLogger.e(tag, "=========forceOrizontal");
                    rotatingScreen.rotate(1, tag, isAnimation);
                }
            } else {
                AppLogger.e(tag, "=========supportsRotate===false===" + isAnimation);
            }
        } catch (Throwable throwable) {
            AppLogger.e(tag, "=========" + throwable.toString());
        }

    }

    /**
     * 8000 ms is the fallback both when rotation is unavailable and when the service call throws.
     */
    public int getRotateDuration() {
        if (isAvailable()) {
            try {
                return rotatingScreen.getRotateDuration();
            } catch (Throwable throwable) {
                AppLogger.e(tag, "=========" + throwable.toString());
                return 8000;
            }
        }
        return 8000;
    }

    /**
     * Writes to the shared instance rather than to this object and drops any queued targets;
     * before getInstance has run it does nothing.
     */
    public void setRotateListener(IRotateListener rotateListener) {
        if (instance != null) {
            instance.rotateListener = rotateListener;
            instance.orientationQueue.clear();
        }
    }

    /**
     * True only when the service reports 0, the rotating state; unsupported devices and errors
     * give false.
     */
    public boolean isRotated(Context context) {
        try {
            if (RotationSupport.isSupported()) {
                if (rotatingScreen == null) {
                    rotatingScreen = new TclRotatingScreen(context);
                }
                if (rotatingScreen.getScreenOritation() == 0) {
                    AppLogger.e(tag, "isRotate===true");
                    return true;
                }
            }
        } catch (Throwable throwable) {
            AppLogger.e(tag, "=========" + throwable.toString());
        }
        return false;
    }

    public boolean isAvailable() {
        return supportsRotate && rotatingScreen != null;
    }

    /**
     * Orientation 1 is vertical, so 0 (rotating) and 2 both give false, as do errors.
     */
    public boolean isVerticalScreen(Context context) {
        try {
            if (RotationSupport.isSupported()) {
                if (rotatingScreen == null) {
                    rotatingScreen = new TclRotatingScreen(context);
                }
                int screenOritation = rotatingScreen.getScreenOritation();
                boolean isTcastVertical = screenOritation == 1;
                AppLogger.log(tag, "isVerticalScreen: " + isTcastVertical);
                return isTcastVertical;
            }
        } catch (Throwable throwable) {
            AppLogger.e(tag, "=========" + throwable.toString());
        }
        return false;
    }

    /**
     * Unlike forceHorizontal, this skips the rotate while isRotatingHorizontal is set, which
     * happens when the tracking callback last saw state 1 turn into 0. That callback is registered
     * only when this method creates rotatingScreen. If the constructor or another helper created
     * it first, isRotatingHorizontal is never updated and keeps its last value.
     */
    public void resetHorizontal(Context context, boolean isAnimation) {
        if (!DeviceSupportChecker.isSupported()) {
            return;
        }
        try {
            if (RotationSupport.isSupported()) {
                if (rotatingScreen == null) {
                    rotatingScreen = new TclRotatingScreen(context);
                    rotatingScreen.registerCallback(new TclRotatingScreen.TvRotatingScreenCallback() {
                        @Override
                        public void onStateChange(int stateValue) {
                            super.onStateChange(stateValue);
                            synchronized (TclRemoteServiceManager.class) {
                                if (lastOrientation == 1 && stateValue == 0) {
                                    AppLogger.e(tag, "===========onStateChange==isRotatingHorizontal true");
                                    isRotatingHorizontal = true;
                                } else {
                                    AppLogger.e(tag, "===========onStateChange==isRotatingHorizontal false");
                                    isRotatingHorizontal = false;
                                }

                            }
                            lastOrientation = stateValue;
                        }
                    });
                }
                AppLogger.e(tag, "=========resetHorizontal=======" + isAnimation + "====" + isRotatingHorizontal);
                // Overwrites the callback's lastOrientation with the current screen orientation
                // before deciding.
                lastOrientation = rotatingScreen.getScreenOritation();
                if (lastOrientation != 2 && !isRotatingHorizontal) {
                    AppLogger.e(tag, "=========resetHorizontal=======rotateHorizontal");
                    rotatingScreen.rotate(1, tag, isAnimation);
                }
            } else {
                AppLogger.e(tag, "=========supportsRotate===false===" + isAnimation);
            }
        } catch (Throwable throwable) {
            AppLogger.e(tag, "=========" + throwable.toString());
        }
    }

    /**
     * 切换为横屏
     */
    public synchronized void rotateHorizontal() {
        AppLogger.e(tag, "=========rotateHorizontal");
        synchronized (TclRemoteServiceManager.class) {
            // When isAvailable is false the request is dropped and the listener gets no call.
            if (isAvailable()) {
                handler.sendEmptyMessage(MSG_ROTATE_HORIZONTAL);
            }
        }
    }

    /**
     * 切换为竖屏
     */
    public synchronized void rotateVertical() {
        AppLogger.e(tag, "=========rotateVertical");
        synchronized (TclRemoteServiceManager.class) {
            if (isAvailable()) {
                handler.sendEmptyMessage(MSG_ROTATE_VERTICAL);
            }
        }
    }


    /**
     * Both callbacks arrive on the main looper: onRotate with true for a vertical result, and
     * onUnavailable when the service reports itself unavailable.
     */
    public interface IRotateListener {
        /**
         * 动画执行完成
         */
        void onRotate(boolean isVertical);

        /**
         * 不支持旋屏
         */
        void onUnavailable();

    }
}
