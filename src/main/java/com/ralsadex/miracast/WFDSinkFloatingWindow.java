/*
 * Hosts a Miracast sink inside a floating overlay view. It inflates a layout holding a
 * MiracastView and a loading animation, and starts the sink toward mIP:mPort once a surface is
 * available. It resizes the overlay window to the video's aspect ratio and tears the session down
 * on a terminal event, loss of the presentation, or 30 s without stream data. The listener classes
 * mostly turn callbacks into command messages for InternalHandler. mHandler runs on the main
 * looper and does the view work, while mHandlerUsingCommonThread runs on a shared thread and only
 * carries the alive timeout. setPresentationProxy, setMiracastViewGroup and
 * onAcquireFloatingWindowLayoutParams are read during attach and later size updates, so they take
 * effect only if called before those points.
 */
package com.ralsadex.miracast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsadex.allcast.sdk.utils.CommonHandlerThreadManager;
import com.ralsadex.miracast.player.MiracastView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class WFDSinkFloatingWindow extends FrameLayout {
    private static final String TAG = "WFDSinkFloatingWindow";
    /**
     * Hex identity hash plus "@", put in front of this instance's log lines so that several
     * windows in one log can be told apart.
     */
    private final String mLogPrefix = Integer.toHexString(hashCode()) + "@";
    /**
     * The same identity hash, used as this window's key in every setPresentation and
     * setPresentationSurface call on the proxy.
     */
    private final int mPresentationId = hashCode();
    private Context mContext;
    /**
     * Created by onAcquireFloatingWindowLayoutParams. The size-update command later changes its
     * width and height and passes it to the service listener. While it is null, that resize step
     * is skipped.
     */
    private WindowManager.LayoutParams mWindowLayoutParams;
    private PresentationProxy mPresentationProxy;
    /**
     * Player found in the inflated layout. The stop paths set it to null after sinkStop and
     * sinkDestory, so repeated stop commands do nothing.
     */
    private MiracastView mMiracastView;
    /**
     * Surface wrapped around the TextureView's texture. It is registered with the proxy and also
     * serves as the key for setSurfaceViewPort. The viewport step waits while it is null.
     */
    private Surface mMiracastViewSurface;
    private SurfaceTexture mMiracastViewSurfaceTexture;
    /**
     * Root of the inflated layout. If it is already set when initView runs, the group came from an
     * earlier window through onPresentationSwitched and is reused rather than inflated again.
     */
    private View mMiracastViewGroup;
    private LottieAnimationView mUILoadingView;
    /**
     * Each termination path reports to this listener and then clears it. A later path therefore
     * finds it null and falls back to a WFDSinkManager query, so the service is not told twice.
     */
    private IWFDSinkFloatingWindowListener mListenerForService;
    private String mIP;
    private int mPort;
    private String mMAC;
    /**
     * When true, the mPillarBox* pair drives every size computation instead of mVideoWidth and
     * mVideoHeight.
     */
    private boolean bPillarBoxClipped;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Zero when not clipped. When clipped, it starts at the full video size and is replaced by
     * setPillarBoxVideoSize or by a resolution event.
     */
    private int mPillarBoxVideoWidth;
    private int mPillarBoxVideoHeight;

    private long mLastAliveTime; // 接收到播放流的时间
    private static final int TIMEOUT_MIRACAST_SESSION_ALIVE = 30 * 1000; // miracast session存活检测超时为30s

    /**
     * Main-looper handler for view work, created in onAttachedToWindow and cleared in
     * onDetachedFromWindow. Every sender checks it for null, so commands sent before attach or
     * after detach are dropped.
     */
    private InternalHandler mHandler;
    private static final int COMMAND_BASE = 0;
    private static final int COMMAND_START_MIRACASTVIEW = COMMAND_BASE + 1;
    private static final int COMMAND_STOP_MIRACASTVIEW = COMMAND_BASE + 2;
    private static final int COMMAND_UPDATE_MIRACASTVIEW_SIZE = COMMAND_BASE + 3;
    private static final int COMMAND_SHOW_LOADINGVIEW = COMMAND_BASE + 4;
    private static final int COMMAND_HIDE_LOADINGVIEW = COMMAND_BASE + 5;
    /**
     * Sent to the common-thread handler as the delayed alive timeout, and to mHandler directly by
     * onDestoryFloatingWindow. Both routes report termination and then queue
     * COMMAND_STOP_MIRACASTVIEW on mHandler.
     */
    private static final int COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION = COMMAND_BASE + 100;

    /**
     * Handler on a looper lent by CommonHandlerThreadManager. Only the session timeout is
     * scheduled here, so rescheduling it never waits behind UI work.
     */
    private InternalHandler mHandlerUsingCommonThread;

    /**
     * Links the TextureView's surface lifecycle to the presentation proxy. Like the other
     * listeners here, it holds the window weakly and does nothing once the window has been
     * collected.
     */
    public static class TextureViewListener implements TextureView.SurfaceTextureListener {
        private WeakReference<WFDSinkFloatingWindow> mFloatingWindow;

        public TextureViewListener(WFDSinkFloatingWindow window) {
            mFloatingWindow = new WeakReference<WFDSinkFloatingWindow>(window);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "onSurfaceTextureAvailable " + surface + ", width " + width + ", height " + height);
                // Without a proxy the texture has nowhere to go, so the window state is left
                // untouched.
                if (window.mPresentationProxy == null) {
                    return;
                }
                // Registering the new Surface with the proxy (true = attach) makes
                // mMiracastViewSurface non-null. The size update posted below can then reach the
                // viewport step, which it skips while the surface is missing.
                window.mMiracastViewSurfaceTexture = surface;
                window.mMiracastViewSurface = new Surface(window.mMiracastViewSurfaceTexture);
                window.mPresentationProxy.setPresentationSurface(window.mPresentationId, true, window.mMiracastViewSurface);
                if (window.mHandler != null) {
                    Message cmd = window.mHandler.obtainMessage();
                    cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                    // Sends whichever width and height pair is active. With clipping on, the
                    // pillar-box region drives the layout.
                    if (!window.bPillarBoxClipped) {
                        cmd.arg1 = window.mVideoWidth;
                        cmd.arg2 = window.mVideoHeight;
                    } else {
                        cmd.arg1 = window.mPillarBoxVideoWidth;
                        cmd.arg2 = window.mPillarBoxVideoHeight;
                    }
                    window.mHandler.sendMessage(cmd);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "onSurfaceTextureDestroyed " + surface);
                if (window.mPresentationProxy == null) {
                    return true;
                }

                // Unregisters the surface (false) using the old reference before the fields are
                // cleared. If the order were reversed, a null surface would be passed.
                window.mPresentationProxy.setPresentationSurface(window.mPresentationId, false, window.mMiracastViewSurface);
                window.mMiracastViewSurfaceTexture = null;
                window.mMiracastViewSurface = null;

                // Only when a player exists does losing the texture end the session: report once,
                // clear the listener, then queue the stop.
                if (window.mMiracastView != null && window.mMiracastView != null) {
                    if (window.mListenerForService != null) {
                        window.mListenerForService.onFloatingWindowTerminated(window, 0);
                    } else {
                        if (window.mContext != null) {
                            WFDSinkManager.getInstance(window.mContext).queryNotShownFragment(window.hashCode());
                        }
                    }
                    // Cleared so the timeout or terminal-event paths cannot report the same window
                    // again.
                    window.mListenerForService = null;
                    if (window.mHandler != null) {
                        Message cmd = window.mHandler.obtainMessage();
                        cmd.what = COMMAND_STOP_MIRACASTVIEW;
                        window.mHandler.sendMessage(cmd);
                    }
                }
            }
            // Returning true lets the TextureView release the SurfaceTexture itself. No reference
            // to it is kept here after this point.
            return true;
        }

        /**
         * A texture size change does not change the video size, but the layout and viewport are
         * recomputed from the active pair anyway.
         */
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "onSurfaceTextureSizeChanged " + surface + ", width " + width + ", height " + height);
                if (window.mPresentationProxy == null) {
                    return;
                }

                if (window.mHandler != null) {
                    Message cmd = window.mHandler.obtainMessage();
                    cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                    if (!window.bPillarBoxClipped) {
                        cmd.arg1 = window.mVideoWidth;
                        cmd.arg2 = window.mVideoHeight;
                    } else {
                        cmd.arg1 = window.mPillarBoxVideoWidth;
                        cmd.arg2 = window.mPillarBoxVideoHeight;
                    }
                    window.mHandler.sendMessage(cmd);
                }
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                final PresentationProxy presentationProxy = window.mPresentationProxy;
            }
        }
    }

    /**
     * Receives the SurfaceTexture the proxy provides, injects it into the player, and starts the
     * sink toward mIP:mPort.
     */
    public static class PresentationProxyCallback implements PresentationProxy.IProxyCallback {
        private WeakReference<WFDSinkFloatingWindow> mFloatingWindow;

        public PresentationProxyCallback(WFDSinkFloatingWindow window) {
            mFloatingWindow = new WeakReference<WFDSinkFloatingWindow>(window);
        }

        @Override
        public void onProxySurfaceTextureAvailable(SurfaceTexture surface) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "onProxySurfaceTextureAvailable " + surface);

                // Done before sinkStart, whose -2 result is logged as a null-surface error.
                window.setSurfaceTextureIntoMiracastViewField(surface);

                if (window.mMiracastView != null) {
                    // A negative result is only logged: -1 and -2 get named messages and any other
                    // negative value gets a generic one. Nothing here retries or stops.
                    int startRet = window.mMiracastView.sinkStart(window.mIP, window.mPort);
                    if (startRet == -1) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                    } else if (startRet == -2) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                    } else if (startRet < 0) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart failed");
                    }
                    // The MAC is added through addRarpActiveSet whatever startRet was. The stop
                    // paths remove it again with removeRarpActiveSet.
                    MiracastApplication.addRarpActiveSet(window.mMAC);
                }
            }
        }
    }

    /**
     * Receives player events and stream data. It turns termination and resolution changes into
     * handler commands and uses stream data to keep the session timeout pushed back.
     */
    public static class MiracastViewListener implements MiracastView.OnListener {
        private WeakReference<WFDSinkFloatingWindow> mFloatingWindow;

        public MiracastViewListener(WFDSinkFloatingWindow window) {
            mFloatingWindow = new WeakReference<WFDSinkFloatingWindow>(window);
        }

        @Override
        public boolean onNotify(int what, int p1, int p2, String msg) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                // Terminal event: report to the listener (or query the manager when there is
                // none), clear it, queue the stop, and return true.
                if (what == 2) { // EVENT_TERMINAL
                    Log.i(TAG, window.generateLogPrefix() + "onNotify MiracastView.EVENT_TERMINAL reason " + p1 + ", " + msg);
                    if (window.mListenerForService != null) {
                        window.mListenerForService.onFloatingWindowTerminated(window, 0);
                    } else {
                        if (window.mContext != null) {
                            WFDSinkManager.getInstance(window.mContext).queryNotShownFloatingWindow(window.hashCode());
                        }
                    }
                    window.mListenerForService = null;
                    if (window.mHandler != null) {
                        Message cmd = window.mHandler.obtainMessage();
                        cmd.what = COMMAND_STOP_MIRACASTVIEW;
                        window.mHandler.sendMessage(cmd);
                    }
                    return true;
                }
                // Resolution change: the first real frame size has arrived, so the loading
                // animation is hidden and the layout is recomputed from the new size.
                if (what == 1) { // EVENT_RESLUTION_CHANGE
                    Log.i(TAG, window.generateLogPrefix() + "onNotify MiracastView.EVENT_RESLUTION_CHANGE maybeWidth " + p1 + ", maybeHeight " + p2);

                    if (window.mHandler != null) {
                        Message cmd = window.mHandler.obtainMessage();
                        cmd.what = COMMAND_HIDE_LOADINGVIEW;
                        window.mHandler.sendMessage(cmd);
                    }

                    // With clipping on, the new size goes into the pillar-box pair and mVideoWidth
                    // and mVideoHeight keep their constructor values. Later viewport math relies
                    // on that split.
                    if (!window.bPillarBoxClipped) {
                        window.mVideoWidth = p1;
                        window.mVideoHeight = p2;
                    } else {
                        window.mPillarBoxVideoWidth = p1;
                        window.mPillarBoxVideoHeight = p2;
                    }
                    if (window.mHandler != null) {
                        Message cmd = window.mHandler.obtainMessage();
                        cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                        if (!window.bPillarBoxClipped) {
                            cmd.arg1 = window.mVideoWidth;
                            cmd.arg2 = window.mVideoHeight;
                        } else {
                            cmd.arg1 = window.mPillarBoxVideoWidth;
                            cmd.arg2 = window.mPillarBoxVideoHeight;
                        }
                        window.mHandler.sendMessage(cmd);
                    }
                    return false;
                }
                Log.w(TAG, window.generateLogPrefix() + "onNotify unknown, p1 " + p1 + ", p2" + p2 + ", " + msg);
            }
            return false;
        }

        @Override
        public boolean onStreamData(int from, byte[] data, int offset, int length) {
            // 收到播放流数据时，最多每2s推迟一次会话超时检测
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                // mLastAliveTime starts at 0, so the first packet always passes. After that,
                // packets within 2000 ms are ignored. Example: data at t=0 schedules the timeout
                // for 30 s, data at 1.5 s is ignored, and data at 2.1 s moves the timeout to 32.1
                // s.
                if (System.currentTimeMillis() - window.mLastAliveTime <= (1000L * 2)) {
                    return false;
                }
                window.mLastAliveTime = System.currentTimeMillis();
                if (window.mHandlerUsingCommonThread != null) {
                    // The pending timeout is removed before a new one is queued, so at most one is
                    // waiting at any time.
                    if (window.mHandlerUsingCommonThread.hasMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION)) {
                        window.mHandlerUsingCommonThread.removeMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION);
                    }
                    Message cmd = window.mHandlerUsingCommonThread.obtainMessage();
                    cmd.what = COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION;
                    window.mHandlerUsingCommonThread.sendMessageDelayed(cmd, WFDSinkFloatingWindow.TIMEOUT_MIRACAST_SESSION_ALIVE);//每次收到播放流，都会推迟(延长)去terminal session的时机
                }
            }
            return false;
        }

        /**
         * SurfaceView-style callback: recompute the layout from the active pair, as the texture
         * callbacks do.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "surfaceChanged format: " + format + ", width: " + width + ", height: " + height);

                if (window.mHandler != null) {
                    Message cmd = window.mHandler.obtainMessage();
                    cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                    if (!window.bPillarBoxClipped) {
                        cmd.arg1 = window.mVideoWidth;
                        cmd.arg2 = window.mVideoHeight;
                    } else {
                        cmd.arg1 = window.mPillarBoxVideoWidth;
                        cmd.arg2 = window.mPillarBoxVideoHeight;
                    }
                    window.mHandler.sendMessage(cmd);
                }
            }
        }

        /**
         * Starts the sink when the player's own surface is created, with the same result handling
         * as the proxy path.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "surfaceCreated");

                if (window.mMiracastView != null) {
                    int startRet = window.mMiracastView.sinkStart(window.mIP, window.mPort);
                    if (startRet == -1) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                    } else if (startRet == -2) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                    } else if (startRet < 0) {
                        Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart failed");
                    }
                    MiracastApplication.addRarpActiveSet(window.mMAC);
                }
            }
        }

        /**
         * Stops and destroys the player directly, without a handler message. It also sets
         * mMiracastView to null, so a later COMMAND_STOP_MIRACASTVIEW finds nothing to do.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "surfaceDestroyed");

                if (window.mMiracastView != null) {
                    window.mMiracastView.sinkStop();
                    window.mMiracastView.sinkDestory();
                    window.mMiracastView = null;
                    MiracastApplication.removeRarpActiveSet(window.mMAC);
                }
            }
        }
    }

    /**
     * One handler class serves both loopers. handleMessage dispatches on msg.what, and which
     * looper runs a case depends only on which handler the message was sent to.
     */
    public static class InternalHandler extends Handler {
        public InternalHandler(WFDSinkFloatingWindow window, Looper looper) {
            super(looper);
            mFloatingWindow = new WeakReference<WFDSinkFloatingWindow>(window);
        }

        private final WeakReference<WFDSinkFloatingWindow> mFloatingWindow;

        @Override
        public void handleMessage(Message msg) {
            // If the window has been collected, the message is dropped without any action.
            if (mFloatingWindow != null && mFloatingWindow.get() != null) {
                WFDSinkFloatingWindow window = mFloatingWindow.get();
                Log.i(TAG, window.generateLogPrefix() + "handleMessage " + msg);
                int cmd = msg.what;
                switch (cmd) {
                    case COMMAND_START_MIRACASTVIEW:
                        Log.i(TAG, window.generateLogPrefix() + "COMMAND_START_MIRACASTVIEW");

                        if (window.mMiracastView != null) {
                            int startRet = window.mMiracastView.sinkStart(window.mIP, window.mPort);
                            if (startRet == -1) {
                                Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                            } else if (startRet == -2) {
                                Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                            } else if (startRet < 0) {
                                Log.w(TAG, window.generateLogPrefix() + "MiracastView sinkStart failed");
                            }
                            MiracastApplication.addRarpActiveSet(window.mMAC);
                        }
                        break;
                    case COMMAND_STOP_MIRACASTVIEW:
                        Log.i(TAG, window.generateLogPrefix() + "COMMAND_STOP_MIRACASTVIEW");
                        if (window.mMiracastView != null) {
                            window.mMiracastView.sinkStop();
                            window.mMiracastView.sinkDestory();
                            window.mMiracastView = null;
                            MiracastApplication.removeRarpActiveSet(window.mMAC);
                        }
                        break;
                    // arg1 and arg2 carry the active width and height pair. The target size comes
                    // from the manager's configured floating-window size, not from the view's
                    // current size, so repeated updates converge on the same result.
                    case COMMAND_UPDATE_MIRACASTVIEW_SIZE:
                        int videoWidth = msg.arg1;
                        int videoHeight = msg.arg2;
                        View VideoView = window.mMiracastView;
                        // A zero dimension would be a divisor below, so the update is abandoned
                        // until real sizes are known.
                        if (VideoView == null || videoWidth == 0 || videoHeight == 0) {
                            return;
                        }

                        int oldWidth = VideoView.getWidth();
                        int oldHeight = VideoView.getHeight();
                        int newWidth, newHeight;

                        // Falls back to the player itself when its parent is not a View, so that
                        // padding and size reads still have a source.
                        View parent = VideoView;
                        if (VideoView.getParent() instanceof View) {
                            parent = (View) VideoView.getParent();
                        }
                        int parentOldWidth = parent.getWidth();
                        int parentOldHeight = parent.getHeight();

                        int parentNewWidth = WFDSinkManager.getInstance(window.mContext).getFloatingWindowWidth();
                        int parentNewHeight = WFDSinkManager.getInstance(window.mContext).getFloatingWindowHeight();


                        // Padding is taken from the current parent and added back when the window
                        // size is computed, so the video box sits inside it.
                        int paddingLeft = parent.getPaddingLeft();
                        int paddingTop = parent.getPaddingTop();
                        int paddingRight = parent.getPaddingRight();
                        int paddingBottom = parent.getPaddingBottom();


                        // 计算padding之内的可用屏幕尺寸
                        int widthZoomed = parentNewWidth - paddingLeft - paddingRight;
                        int heightZoomed = parentNewHeight - paddingTop - paddingBottom;

                        // The comparison below checks aspect ratios by cross-multiplying, with no
                        // floating point. Example: a 640x480 target with 1920x1080 video gives
                        // 640*1080=691200 against 480*1920=921600. That is not greater, so the
                        // letter-box branch is taken and the box becomes 640x360.
                        Log.i(TAG, window.generateLogPrefix() + "View old width: " + oldWidth + ", height: " + oldHeight);

                        // 调整宽高
                        if (widthZoomed * videoHeight > heightZoomed * videoWidth) {
                            // 可用屏幕的宽高比大于视频的宽高比，说明可用屏幕是“矮胖”型，此时需要采用“Pillar box display”模式
                            newWidth = heightZoomed * videoWidth / videoHeight;
                            // Example for this branch: a 640x300 target with 1920x1080 video gives
                            // 640*1080=691200 against 300*1920=576000, which is greater. The width
                            // becomes 300*1920/1080=533 and the height stays 300.
                            newHeight = heightZoomed;

                        } else {
                            // 可用屏幕的宽高比小于视频的宽高比，说明可用屏幕是“瘦长”型，此时需要采用“Letter box display”模式
                            newWidth = widthZoomed;
                            // Integer division truncates, so the box can be a pixel smaller than
                            // the exact ratio.
                            newHeight = widthZoomed * videoHeight / videoWidth;
                        }

                        Log.i(TAG, window.generateLogPrefix() + "View new width: " + newWidth + ", height: " + newHeight);
                        ViewGroup.LayoutParams lp = VideoView.getLayoutParams();
                        // The player's layout params are reset only when its size differs from the
                        // computed box and the params support margins. Because it fills the
                        // parent, the window size set below decides the player's size.
                        if (!window.bPillarBoxClipped) {// 如果没有Pillar box裁剪，则让MiracastView填满父布局
                            if ((newWidth != VideoView.getWidth() || newHeight != VideoView.getHeight()) && lp instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginlp = (ViewGroup.MarginLayoutParams) lp;
                                marginlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                marginlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                marginlp.setMargins(0, 0, 0, 0);
                                VideoView.setLayoutParams(lp);
                            }
                        }
                        // 更新windowLayoutParams
                        int windowNewWidth = paddingLeft + newWidth + paddingRight;
                        // The window shrinks to the video box plus padding, which removes black
                        // bars around the video. The listener is told only when this differs from
                        // the parent's current size.
                        int windowNewHeight = paddingTop + newHeight + paddingBottom;

                        if (windowNewWidth != parent.getWidth()
                                || windowNewHeight != parent.getHeight()
                                ) {
                            if (window.mWindowLayoutParams != null) {
                                window.mWindowLayoutParams.width = windowNewWidth;
                                window.mWindowLayoutParams.height = windowNewHeight;
                                if (window.mListenerForService != null) {
                                    window.mListenerForService.onFloatingWindowLayoutChanged(window, window.mWindowLayoutParams);
                                }
                            }
                        }

                        // 设置Presentation中对应Surface的位置(viewport)，使视频在视图内居中显示
                        if (newWidth == VideoView.getWidth() && newHeight == VideoView.getHeight()) {
                            if (window.mPresentationProxy != null && window.mMiracastViewSurface != null) {
                                int surfaceViewWidth = newWidth;
                                int surfaceViewHeight = newHeight;
                                // Without clipping, or when the region is not narrower than the
                                // full frame, the whole frame is fitted inside the view. Example:
                                // 1920x1080 in 640x360 gives 1080*640=691200 <= 1920*360=691200,
                                // so the viewport is 640x360 at 0,0.
                                if (!window.bPillarBoxClipped || !(window.mPillarBoxVideoWidth < window.mVideoWidth)) {
                                    if (window.mVideoHeight * newWidth <= window.mVideoWidth * newHeight) {
                                        surfaceViewWidth = newWidth;
                                        surfaceViewHeight = window.mVideoHeight * newWidth / window.mVideoWidth;
                                    } else {
                                        surfaceViewWidth = window.mVideoWidth * newHeight / window.mVideoHeight;
                                        surfaceViewHeight = newHeight;
                                    }
                                } else {
                                    // Here the viewport keeps the full frame's aspect but is
                                    // scaled so the pillar-box region fills the view, which pushes
                                    // the sides outside the view. With a 1920x1080 video, a
                                    // 1440x1080 region and a 400x300 view, the viewport is 533x300
                                    // at left -66. The products are long math, so a 1080p frame in
                                    // a window 1036 px or wider does not overflow int.
                                    if (window.mPillarBoxVideoHeight * newWidth <= window.mPillarBoxVideoWidth * newHeight) {
                                        surfaceViewWidth = (int) ((long) window.mVideoWidth * ((long) window.mPillarBoxVideoHeight * newWidth) / ((long) window.mVideoHeight * window.mPillarBoxVideoWidth));
                                        surfaceViewHeight = window.mPillarBoxVideoHeight * newWidth / window.mPillarBoxVideoWidth;
                                    } else {
                                        surfaceViewWidth = window.mVideoWidth * newHeight / window.mVideoHeight;
                                        surfaceViewHeight = newHeight;
                                    }
                                }
                                // The leftover space is split evenly on both sides. Example: a
                                // 640x360 viewport in a 640x400 view gets top 20. When the
                                // viewport is larger than the view, the offset is negative.
                                int surfaceViewLeft = (newWidth - surfaceViewWidth) / 2;
                                int surfaceViewTop = (newHeight - surfaceViewHeight) / 2;
                                window.mPresentationProxy.setSurfaceViewPort(window.mMiracastViewSurface, surfaceViewLeft, surfaceViewTop, surfaceViewWidth, surfaceViewHeight);
                            }
                        }
                        break;
                    // Shown and hidden through the main handler because the visibility change
                    // touches the view.
                    case COMMAND_SHOW_LOADINGVIEW:
                        Log.i(TAG, window.generateLogPrefix() + "COMMAND_SHOW_LOADINGVIEW");
                        if (window.mUILoadingView != null) {
                            window.mUILoadingView.setVisibility(VISIBLE);
                        }
                        break;
                    case COMMAND_HIDE_LOADINGVIEW:
                        Log.i(TAG, window.generateLogPrefix() + "COMMAND_HIDE_LOADINGVIEW");
                        if (window.mUILoadingView != null) {
                            window.mUILoadingView.setVisibility(GONE);
                        }
                        break;
                    // Handles both the alive timeout and onDestoryFloatingWindow. Like the
                    // terminal event, it reports once and then queues the stop.
                    case COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION:
                        Log.i(TAG, window.generateLogPrefix() + "miracast session alive detection timeout");
                        if (window.mListenerForService != null) {
                            window.mListenerForService.onFloatingWindowTerminated(window, 0);
                        } else {
                            if (window.mContext != null) {
                                WFDSinkManager.getInstance(window.mContext).queryNotShownFloatingWindow(window.hashCode());
                            }
                        }
                        window.mListenerForService = null;
                        // The stop is queued on mHandler, so sinkStop and sinkDestory run on the
                        // main looper even when this case runs on the common thread.
                        if (window.mHandler != null) {
                            //terminate miracast session
                            Message cmdStop = window.mHandler.obtainMessage();
                            cmdStop.what = COMMAND_STOP_MIRACASTVIEW;
                            window.mHandler.sendMessage(cmdStop);
                        }
                        break;
                }
            }

        }
    }

    /**
     * The standard view constructors leave IP, port, MAC, context and sizes unset. Only the
     * seven-argument constructor prepares a working sink window.
     */
    public WFDSinkFloatingWindow(Context context) {
        super(context);
    }

    public WFDSinkFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WFDSinkFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WFDSinkFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Main constructor. It stores the connection details and initial sizes, and seeds the
     * pillar-box pair from the full size when clipping is on or with zero when it is off.
     */
    public WFDSinkFloatingWindow(Context context, String IP, int port, String MAC, int videoWidth, int videoHeight, boolean pillarBoxClipped) {
        this(context);

        Log.i(TAG, generateLogPrefix() + "WFDSinkFloatingWindow width " + videoWidth + ", height " + videoHeight + ", pillarBoxClipped " + pillarBoxClipped);
        // The application context is kept, so the window holds no reference to a shorter-lived
        // context it was created from.
        mContext = context.getApplicationContext();
        mIP = IP;
        mPort = port;
        mMAC = MAC;
        bPillarBoxClipped = pillarBoxClipped;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        if (!bPillarBoxClipped) {
            mPillarBoxVideoWidth = 0;
            mPillarBoxVideoHeight = 0;
        } else {
            mPillarBoxVideoWidth = videoWidth;
            mPillarBoxVideoHeight = videoHeight;
        }
    }

    private String generateLogPrefix() {
        return mLogPrefix;
    }

    /**
     * Two modes. The first time, it inflates the layout, calls sinkCreate and shows the loading
     * animation. When reusing a group from a previous window, it skips sinkCreate and only posts a
     * size update. In both modes it rewires the proxy and listeners to this instance.
     */
    private void initView(Context context) {
        Log.d(TAG, generateLogPrefix() + "initView");

        View VideoView = mMiracastViewGroup;
        if (VideoView == null) {
            // Inflated with attachToRoot false and added later at index 0, so it sits beneath any
            // other children of this layout.
            VideoView = LayoutInflater.from(context).inflate(R.layout.wfdsink, this, false);
        }
        if (VideoView != null) {
            mMiracastView = VideoView.findViewById(R.id.miracastView);
            Log.i(TAG, generateLogPrefix() + "initView " + mMiracastView);

            if (mMiracastView != null) {
                // presentation proxy
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mPresentationProxy != null) {
                        mPresentationProxy.setPresentation(mPresentationId, new PresentationProxyCallback(this));
                        // The texture listener is installed only when the player really is a
                        // TextureView.
                        if (mMiracastView instanceof TextureView) {
                            ((TextureView) mMiracastView).setSurfaceTextureListener(new TextureViewListener(this));
                        }
                    }
                }

                mMiracastView.sinkSetNotify(new MiracastViewListener(this));

                // sinkCreate takes different trailing arguments for clipped and unclipped mode. It
                // is called only for a newly inflated group.
                if (mMiracastViewGroup == null) {//没有miracastViewGroup，说明是首次创建
                    if (!bPillarBoxClipped) {
                        mMiracastView.sinkCreate(mVideoWidth, mVideoHeight, -1, 0);
                    } else {
                        mMiracastView.sinkCreate(mVideoWidth, mVideoHeight, 0, 3);
                    }

                } else {//miracastViewGroup存在，已经是重新创建
                    if (mHandler != null) {
                        Message cmd = mHandler.obtainMessage();
                        cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                        if (!bPillarBoxClipped) {
                            cmd.arg1 = mVideoWidth;
                            cmd.arg2 = mVideoHeight;
                        } else {
                            cmd.arg1 = mPillarBoxVideoWidth;
                            cmd.arg2 = mPillarBoxVideoHeight;
                        }
                        mHandler.sendMessage(cmd);
                    }
                }
            }
            mUILoadingView = VideoView.findViewById(R.id.loading_view);
            // A reused group keeps its current loading state. Only a fresh one starts with the
            // animation visible.
            if (mMiracastViewGroup == null) {//没有miracastViewGroup，说明是首次创建
                if (mUILoadingView != null) {
                    mUILoadingView.setVisibility(VISIBLE);
                }
            }

            // Recording the group means a second initView on this instance reuses it instead of
            // inflating again.
            addView(VideoView, 0);
            mMiracastViewGroup = VideoView;
        }
    }

    /**
     * Writes the player's "surfaceTexture" field through reflection. getDeclaredField looks only
     * at the runtime class itself, not its superclasses. A missing field or denied access is
     * printed and returns false, and a null player also returns false.
     */
    private boolean setSurfaceTextureIntoMiracastViewField(SurfaceTexture surface) {
        Log.i(TAG, generateLogPrefix() + "setSurfaceTextureIntoMiracastViewField " + surface);
        if (mMiracastView != null) {
            boolean ret = false;
            Field field;
            try {
                field = mMiracastView.getClass().getDeclaredField("surfaceTexture");
                field.setAccessible(true);
                field.set(mMiracastView, surface);
                ret = true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return ret;
        }
        return false;
    }

    public String getIP() {
        return mIP;
    }

    public String getMAC() {
        return mMAC;
    }

    /**
     * Reports not muted when no player exists, for example after a stop.
     */
    public boolean isMute() {
        if (mMiracastView != null) {
            return mMiracastView.isMute();
        }
        return false;
    }

    public void mute() {
        Log.i(TAG, generateLogPrefix() + "mute");
        if (mMiracastView != null) {
            mMiracastView.mute();
        }
    }

    /**
     * Builds overlay params: an application overlay on API 26+ and a system alert below that. The
     * window is not focusable and not touch-modal, so outside touches reach the windows behind it.
     * It keeps the screen on and is anchored to the bottom-end corner at the configured size.
     */
    public WindowManager.LayoutParams onAcquireFloatingWindowLayoutParams() {
        Log.d(TAG, generateLogPrefix() + "onAcquireFloatingWindowLayoutParams");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;

        lp.width = WFDSinkManager.getInstance(mContext).getFloatingWindowWidth();
        lp.height = WFDSinkManager.getInstance(mContext).getFloatingWindowHeight();

        // Stored so the size-update command can change these same params. If this method has not
        // been called, that step cannot resize the window.
        mWindowLayoutParams = lp;
        return lp;
    }

    /**
     * Registers the window by MAC with the manager, creates each handler once, and then runs
     * initView. The handlers must exist first because the reuse path in initView posts a size
     * update to mHandler.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, generateLogPrefix() + "onAttachedToWindow");
        super.onAttachedToWindow();

        WFDSinkManager.getInstance(MiracastApplication.getContext()).put2FloatingWindowMap(mMAC, this);
        if (mHandler == null) {
            mHandler = new WFDSinkFloatingWindow.InternalHandler(this, Looper.getMainLooper());
        }
        if (mHandlerUsingCommonThread == null) {
            mHandlerUsingCommonThread = new WFDSinkFloatingWindow.InternalHandler(this, CommonHandlerThreadManager.getInstance().requestThreadLooper());
            CommonHandlerThreadManager.getInstance().addThreadHandler(mHandlerUsingCommonThread);
        }
        // mContext is set only by the seven-argument constructor, which is the one that prepares a
        // usable window.
        initView(mContext);
    }

    /**
     * Triggers the termination path at once on the main looper: report to the listener, then stop
     * the player.
     */
    public void onDestoryFloatingWindow() {
        Log.i(TAG, generateLogPrefix() + "onDestoryFloatingWindow");
        if (mHandler != null) {
            Log.i(TAG, generateLogPrefix() + "sendMessage COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION");
            Message cmd = mHandler.obtainMessage();
            cmd.what = COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION;
            mHandler.sendMessage(cmd);
        }
    }

    /**
     * Stops the player without reporting to the listener. The listener is left as it is.
     */
    public void onDestroyMiracastView() {
        Log.i(TAG, generateLogPrefix() + "onDestroyMiracastView");
        if (mHandler != null) {
            Log.i(TAG, generateLogPrefix() + "sendMessage COMMAND_STOP_MIRACASTVIEW");
            Message cmd = mHandler.obtainMessage();
            cmd.what = COMMAND_STOP_MIRACASTVIEW;
            mHandler.sendMessage(cmd);
        }
    }

    /**
     * Tears down in this order: unregister from the manager, clear the listener, release the
     * common thread, drop queued messages, stop the player, and release the proxy if one is still
     * held.
     */
    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, generateLogPrefix() + "onDetachedFromWindow");
        WFDSinkManager.getInstance(MiracastApplication.getContext()).removeFromFloatingWindowMap(mMAC);
        super.onDetachedFromWindow();

        // Cleared first so that no teardown step below can report to the service.
        mListenerForService = null;

        if (mHandlerUsingCommonThread != null) {
            CommonHandlerThreadManager.getInstance().requestToQuitThread(mHandlerUsingCommonThread);
            // Clearing the common handler's queue also cancels any pending alive timeout.
            mHandlerUsingCommonThread.removeCallbacksAndMessages(null);
            mHandlerUsingCommonThread = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // A player already set to null by a stop path or by onPresentationSwitched is skipped
        // here.
        if (mMiracastView != null) {
            mMiracastView.sinkStop();
            mMiracastView.sinkDestory();
            mMiracastView = null;
            MiracastApplication.removeRarpActiveSet(mMAC);
        }
        // After onPresentationSwitched the proxy field is already null, so the proxy and group
        // handed to the next window are not released here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mPresentationProxy != null) {
                mPresentationProxy.release();
                mPresentationProxy = null;
                mMiracastViewGroup = null;
                mMiracastViewSurfaceTexture = null;
                mMiracastViewSurface = null;
            }
        }
    }

    /**
     * Each measure pass posts a size update when the active pair is known. This is what lets the
     * viewport step run once the window has its new size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.d(TAG, generateLogPrefix() + "onMeasure widthMeasureSpec " + MeasureSpec.toString(widthMeasureSpec) + ", heightMeasureSpec " + MeasureSpec.toString(heightMeasureSpec));
        // Zero dimensions would make the update return early anyway. This check avoids posting
        // such useless messages.
        if ((!bPillarBoxClipped && mVideoWidth != 0 && mVideoHeight != 0)//无Pillar box裁剪的情况下，当且仅当mVideoWidth和mVideoHeight不为0才更新大小
                || (bPillarBoxClipped && mPillarBoxVideoWidth != 0 && mPillarBoxVideoHeight != 0)) {//有Pillar box裁剪的情况下，当且仅当mPillarBoxVideoWidth和mPillarBoxVideoHeight不为0才更新大小
            if (mHandler != null) {
                Message cmd = mHandler.obtainMessage();
                cmd.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                if (!bPillarBoxClipped) {
                    cmd.arg1 = mVideoWidth;
                    cmd.arg2 = mVideoHeight;
                } else {
                    cmd.arg1 = mPillarBoxVideoWidth;
                    cmd.arg2 = mPillarBoxVideoHeight;
                }
                mHandler.sendMessage(cmd);
            }
        }
    }

    /**
     * Hands the live proxy and view group to a new window through lunchWFDSink and detaches this
     * window from them. The player is set to null without sinkStop, so detaching this window does
     * not stop the player that travels with the group.
     */
    public void onPresentationSwitched() {
        Log.d(TAG, generateLogPrefix() + "onPresentationSwitched");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mPresentationProxy != null && mMiracastViewGroup != null) {
                // Cancels the alive timeout so this window cannot terminate the session after
                // giving it away.
                if (mHandlerUsingCommonThread != null && mHandlerUsingCommonThread.hasMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION)) {
                    mHandlerUsingCommonThread.removeMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION);
                }
                if (mListenerForService != null) {
                    mListenerForService.onFloatingWindowTerminated(this, 0);
                }

                // Unregisters this window's surface from the proxy before the presentation
                // callback is removed.
                if (mMiracastViewSurface != null) {
                    mPresentationProxy.setPresentationSurface(mPresentationId, false, mMiracastViewSurface);
                }
                mListenerForService = null;
                mPresentationProxy.setPresentation(mPresentationId, null);
                mMiracastView = null;
                ((ViewGroup) mMiracastViewGroup.getParent()).removeView(mMiracastViewGroup);
                // The group has just been removed from its parent, because a view can have only
                // one parent and addView on a view that still has one throws
                // IllegalStateException.
                WFDSinkManager.getInstance(mContext).lunchWFDSink(mIP, mPort, mMAC, mVideoWidth, mVideoHeight, bPillarBoxClipped, mPillarBoxVideoWidth, mPillarBoxVideoHeight, mPresentationProxy, mMiracastViewGroup);
                // Clearing these fields keeps the later detach from releasing the proxy or group
                // now owned by the new window.
                mPresentationProxy = null;
                mMiracastViewGroup = null;
                mMiracastViewSurfaceTexture = null;
                mMiracastViewSurface = null;
            }
        }
    }

    /**
     * Clears the listener without reporting, so the service is not notified, and then queues the
     * stop.
     */
    public void onPresentationTerminated(boolean presentationAlreadyGone) {
        Log.d(TAG, generateLogPrefix() + "onPresentationTerminated " + presentationAlreadyGone);
        mListenerForService = null;
        if (mHandler != null) {
            Message cmd = mHandler.obtainMessage();
            cmd.what = COMMAND_STOP_MIRACASTVIEW;
            mHandler.sendMessage(cmd);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, generateLogPrefix() + "onSizeChanged w " + w + ", h " + h + ", oldw " + oldw + ", oldh " + oldh);
    }

    /**
     * Termination paths call this listener once and then clear it, so a new listener is needed for
     * each session.
     */
    public void setListenerForService(IWFDSinkFloatingWindowListener listener) {
        Log.i(TAG, generateLogPrefix() + "setListenerForService");
        mListenerForService = listener;
    }

    /**
     * Has an effect only if called before attach. initView then takes the reuse path instead of
     * inflating.
     */
    public void setMiracastViewGroup(View miracastViewGroup) {
        Log.i(TAG, generateLogPrefix() + "setMiracastViewGroup " + miracastViewGroup);
        mMiracastViewGroup = miracastViewGroup;
    }

    /**
     * Ignored when clipping is off, so unclipped windows keep a zero pillar-box pair. No update is
     * posted; the new size applies at the next size update.
     */
    public void setPillarBoxVideoSize(int pillarBoxVideoWidth, int pillarBoxVideoHeight) {
        Log.i(TAG, generateLogPrefix() + "setPillarBoxVideoSize pillarBoxVideoWidth " + pillarBoxVideoWidth + ", pillarBoxVideoHeight " + pillarBoxVideoHeight);
        if (bPillarBoxClipped) {
            mPillarBoxVideoWidth = pillarBoxVideoWidth;
            mPillarBoxVideoHeight = pillarBoxVideoHeight;
        }
    }

    /**
     * Must be set before attach, because initView wires the proxy callbacks only when this is
     * non-null.
     */
    public void setPresentationProxy(PresentationProxy presentationProxy) {
        Log.i(TAG, generateLogPrefix() + "setPresentationProxy " + presentationProxy);
        mPresentationProxy = presentationProxy;
    }

    public void unMute() {
        Log.i(TAG, generateLogPrefix() + "unMute");
        if (mMiracastView != null) {
            mMiracastView.unMute();
        }
    }
}
