/*
 * Shows AirPlay video in a floating overlay window and hands its drawing surface to a remote
 * player through IPresentationListener calls. When attached, it creates a main-looper handler,
 * submits a background registration of playerListener (through a PresentationProxy or through
 * ProtocolClient) and inflates the layout. Player callbacks arrive on binder threads, so they post
 * numbered messages that the handler runs on the main thread, as do surface callbacks that need to
 * notify the listener later. Video size reports drive a resize pass that fits the video's aspect
 * ratio into the screen and updates the window layout. Termination, errors, presentation switching
 * and detaching each notify the listener, call release() and dismiss or remove the window.
 */
package com.ralsadex.allcast.presentation.floatingwindow.airplay.videoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.FragmentAirplayVideoframeDefaultBinding;
import com.ralsadex.allcast.presentation.floatingwindow.BaseFloatingWindow;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.allcast.sdk.utils.ThreadUtils;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.uicompat.TCLLoading;

import allcast.floating.window.core.FloatingWindowManager;
import allcast.floating.window.core.PresentationProxy;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class DefaultAirPlayVideoFrameFloatingWindow extends BaseFloatingWindow implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback {

    private final Context context;
    /**
     * Hex identity hash plus "@", prepended to most log lines so output from several windows alive
     * at once can be told apart.
     */
    private final String logPrefix = Integer.toHexString(hashCode()) + "@";

    private FragmentAirplayVideoframeDefaultBinding binding;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private TCLLoading loadingView;

    private PresentationProxy presentationProxy;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Created in onAttachedToWindow and set to null on detach; the null checks before posting keep
     * callbacks after detach from queueing work.
     */
    private WindowMessageHandler messageHandler;

    /**
     * Volatile because surface callbacks write these on the main thread while onSurfaceRequested
     * reads surfaceViewSurface on a binder thread.
     */
    private volatile Surface surfaceViewSurface;
    private volatile Surface textureViewSurface;
    /**
     * Selects which surface is handed to the listener and which view is hidden during resizing;
     * each surface callback only acts when its view matches this mode.
     */
    private boolean useTextureView;
    /**
     * Last reported video size; zero means no size yet, and every resize trigger skips posting
     * while either dimension is zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Set when the player asks for a surface before one exists; the matching surface-created
     * callback clears it and posts message 3 so the surface is delivered then.
     */
    private volatile boolean needSurfaceLater = false;

    public DefaultAirPlayVideoFrameFloatingWindow(Context context) {
        super(context);
        this.context = context;
    }

    private String getLogPrefix() {
        return logPrefix;
    }

    /**
     * Holds the window weakly so queued messages do not keep a discarded window alive; messages
     * for a collected window are dropped.
     */
    private static class WindowMessageHandler extends Handler {
        private final WeakReference<DefaultAirPlayVideoFrameFloatingWindow> windowRef;

        public WindowMessageHandler(DefaultAirPlayVideoFrameFloatingWindow window, Looper looper) {
            super(looper);
            this.windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            if (windowRef == null || windowRef.get() == null) {
                return;
            }
            DefaultAirPlayVideoFrameFloatingWindow window = windowRef.get();
            LogUtil.i("APVideoFrameWindow", window.getLogPrefix() + "handleMessage msg: " + msg);
            switch (msg.what) {
                // Message 6, posted when the player is prepared, hides the loading indicator.
                case 6: {
                    if (window.loadingView != null) {
                        window.loadingView.setVisibility(View.GONE);
                    }
                }
                break;
                // Message 3 delivers the surface of the current mode as available together with
                // the stored retryCount; if that surface is null nothing is sent.
                case 3: {
                    try {
                        if (window.hasListener()) {
                            if (!window.useTextureView && window.surfaceViewSurface != null) {
                                window.listener.onPresentationSurface(true, window.retryCount, window.surfaceViewSurface);
                            } else if (window.useTextureView && window.textureViewSurface != null) {
                                window.listener.onPresentationSurface(true, window.retryCount, window.textureViewSurface);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Message 4 tells the listener there is no surface.
                case 4: {
                    try {
                        if (window.hasListener()) {
                            window.listener.onPresentationSurface(false, window.retryCount, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Message 2 dismisses after 800 ms and clears serviceListener so the window cannot
                // be dismissed twice through it.
                case 2: {
                    if (window.serviceListener != null) {
                        window.serviceListener.dismiss(window, 800L);
                        window.serviceListener = null;
                    }
                }
                break;
                // Message 1 reports view info 0; release() sits in finally so cleanup happens even
                // if the remote call throws.
                case 1: {
                    try {
                        if (window.hasListener()) {
                            window.listener.onViewInfo(0, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        window.release();
                    }
                }
                break;
                // Message 7 resizes the player view and the window to the video size carried in
                // arg1 and arg2.
                case 7: {
                    final int videoWidth = msg.arg1;
                    final int videoHeight = msg.arg2;

                    View playerSurface = window.useTextureView ? window.textureView : window.surfaceView;
                    View otherSurface = window.useTextureView ? window.surfaceView : window.textureView;
                    // The inactive view is hidden before the size check so it is hidden even when
                    // the resize is skipped.
                    if (otherSurface != null) {
                        otherSurface.setVisibility(View.GONE);
                    }
                    // A zero dimension would divide by zero in the aspect calculation below, so
                    // nothing is resized until a real size arrives.
                    if (playerSurface == null || videoWidth == 0 || videoHeight == 0) {
                        return;
                    }
                    // Padding is read from the container of the player view; if the parent is not
                    // a View, the player view's own padding is used.
                    View parentView = playerSurface.getParent() instanceof View ? (View) playerSurface.getParent() : playerSurface;
                    @SuppressWarnings({"UnusedDeclaration", "unused"}) int parentMeasuredWidth = parentView.getWidth();
                    @SuppressWarnings({"UnusedDeclaration", "unused"}) int parentMeasuredHeight = parentView.getHeight();
                    // The limit is the full screen size rather than the current window size, so
                    // the window can grow again after shrinking for an earlier video.
                    final int availableWidth = FloatingWindowManager.getInstance().getScreenWidth();
                    final int availableHeight = FloatingWindowManager.getInstance().getScreenHeight();
                    final int labelPaddingLeft = parentView.getPaddingLeft();
                    final int labelPaddingTop = parentView.getPaddingTop();
                    final int labelPaddingRight = parentView.getPaddingRight();
                    final int labelPaddingBottom = parentView.getPaddingBottom();
                    final int maxFloatingWidth = availableWidth - labelPaddingLeft - labelPaddingRight;
                    final int maxFloatingHeight = availableHeight - labelPaddingTop - labelPaddingBottom;

                    final int playerViewOldWidth = playerSurface.getWidth();
                    final int playerViewOldHeight = playerSurface.getHeight();
                    LogUtil.i("APVideoFrameWindow", window.getLogPrefix() + "View old width: " + playerViewOldWidth + ", height: " + playerViewOldHeight);

                    // fit the video aspect ratio into the available area
                    final int playerViewWidth, playerViewHeight;
                    // Cross-multiplying compares aspect ratios without floating point: for a
                    // 1920x1080 area and a 720x1280 video, 1920*1280 > 720*1080, so height stays
                    // 1080 and width becomes 1080*720/1280 = 607 (integer division); a 1280x720
                    // video gives equal products and takes the else branch, 1920x1080.
                    if (maxFloatingWidth * videoHeight > videoWidth * maxFloatingHeight) {
                        playerViewWidth = maxFloatingHeight * videoWidth / videoHeight;
                        playerViewHeight = maxFloatingHeight;
                    } else {
                        playerViewWidth = maxFloatingWidth;
                        playerViewHeight = maxFloatingWidth * videoHeight / videoWidth;
                    }
                    LogUtil.i("APVideoFrameWindow", window.getLogPrefix() + "View new width: " + playerViewWidth + ", height: " + playerViewHeight);

                    // update surface view size
                    ViewGroup.LayoutParams viewLayoutParams = playerSurface.getLayoutParams();
                    // When the size is off, the view is switched to MATCH_PARENT with zero margins
                    // so it fills its parent, whose size comes from the window size set below.
                    if ((playerViewWidth != playerSurface.getWidth() || playerViewHeight != playerSurface.getHeight())
                            && viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewLayoutParams;
                        marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                        playerSurface.setLayoutParams(viewLayoutParams);
                    }

                    // update window size
                    final int floatingWidth = labelPaddingLeft + playerViewWidth + labelPaddingRight;
                    final int floatingHeight = labelPaddingTop + playerViewHeight + labelPaddingBottom;
                    // updateLayout is only called when the window size really differs, so repeated
                    // size messages do not keep relaying out the window.
                    if ((floatingWidth != parentView.getWidth() || floatingHeight != parentView.getHeight())
                            && window.windowLayoutParams != null) {
                        window.windowLayoutParams.width = floatingWidth;
                        window.windowLayoutParams.height = floatingHeight;
                        if (window.serviceListener != null) {
                            window.serviceListener.updateLayout(window, window.windowLayoutParams);
                        }
                    }
                    // Until the view has actually reached the fitted size, the listener is not
                    // told; the next onMeasure, surfaceChanged or onSurfaceTextureSizeChanged
                    // posts message 7 again, and the size-change call happens on the pass where
                    // sizes match.
                    if (playerViewWidth != playerSurface.getWidth() || playerViewHeight != playerSurface.getHeight()) {
                        return;
                    }

                    try {
                        if (window.presentationProxy != null && window.hasListener()) {
                            if (!window.useTextureView && window.surfaceViewSurface != null) {
                                window.listener.onPresentationSurfaceSizeChanged(window.surfaceViewSurface, playerViewWidth, playerViewHeight);
                            } else if (window.useTextureView && window.textureViewSurface != null) {
                                window.listener.onPresentationSurfaceSizeChanged(window.textureViewSurface, playerViewWidth, playerViewHeight);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Message 5, posted by notifyPlayerError, shows a long toast for an unknown player
                // error.
                case 5:
                    ToastUtils.show(window.context, R.string.unknown_player_error, Toast.LENGTH_LONG);
                    break;
            }
        }
    }

    /**
     * Binder stub passed during presentation registration; its methods run on binder threads, so
     * UI work goes through messageHandler.
     */
    private final IPlayerListener.Stub playerListener = new IPlayerListener.Stub() {
        @Override
        public void onPlayerInfo(int infoId, String[] infoArgs) {
            LogUtil.i("APVideoFrameWindow", "onPlayerInfo uId: " + hashId + "  ;infoType: " + infoId + "  ;infoParams: " + Arrays.toString(infoArgs));
            // Info 0 terminates, 2 marks prepared, 1 is an error and 14 carries the video width
            // and height as two strings; any other id is only logged.
            switch (infoId) {
                case 0:
                    notifyPlayerTerminated();
                    break;
                case 2:
                    notifyPlayerPrepared();
                    break;
                case 1:
                    notifyPlayerError();
                    break;
                case 14: {
                    try {
                        // Arguments that are missing or not exactly two are ignored, and
                        // non-numeric strings throw NumberFormatException, which the catch below
                        // swallows.
                        if (infoArgs == null || infoArgs.length != 2) {
                            break;
                        }
                        final int videoWidth = Integer.parseInt(infoArgs[0]);
                        final int videoHeight = Integer.parseInt(infoArgs[1]);

                        notifyVideoSizeChanged(videoWidth, videoHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        @Override
        public void setCallback(IPresentationListener viewListener) {
            LogUtil.d("APVideoFrameWindow", getLogPrefix() + "setCallback viewListener: " + viewListener);
            // A null callback is ignored, so an earlier listener stays in place.
            if (viewListener != null) {
                listener = viewListener;
            }
        }

        @Override
        public void onSurfaceRequested(int retryCount) {
            LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onSurfaceRequested: " + retryCount + ", mSurface: " + surfaceViewSurface);
            DefaultAirPlayVideoFrameFloatingWindow.this.retryCount = retryCount;
            if (surfaceViewSurface != null && surfaceViewSurface.isValid()) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            } else {
                needSurfaceLater = true;
            }
        }

        @Override
        public void onAirPlayAudioAlbumData(byte[] albumData) {
        }
    };

    /**
     * Inflates the layout, registers this object for SurfaceHolder callbacks and adds the root at
     * index 0 of this window.
     */
    private void initView(Context context) {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "initView");

        binding = FragmentAirplayVideoframeDefaultBinding.inflate(LayoutInflater.from(context));
        surfaceView = binding.surfaceViewAirplayVideoframe;
        textureView = binding.textureViewAirplayVideoframe;
        loadingView = binding.loadingView;
        ConstraintLayout rootView = binding.getRoot();
        if (rootView != null) {
            if (surfaceView != null) {
                surfaceView.getHolder().addCallback(this);
                surfaceView.setBackgroundColor(Color.BLACK);
                // Draws the SurfaceView's surface above the window so the black background and
                // other views do not cover the video.
                surfaceView.setZOrderOnTop(true);
                surfaceView.setClickable(true);
                surfaceView.setOnClickListener((v) -> LogUtil.i("APVideoFrameWindow", getLogPrefix() + "SurfaceView onClick"));
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            addView(rootView, 0);
        }
    }

    /**
     * Runs on the cached thread pool; a false result from registration terminates the window at
     * once.
     */
    private void setPresentationViaProxy() {
        boolean result = presentationProxy.setPresentation(hashId, businessId, castType, 1, playerListener);
        if (!result) {
            notifyPlayerTerminated();
        }
    }

    /**
     * Same as setPresentationViaProxy but registers through the ProtocolClient singleton, used
     * when no proxy is set or the platform is below Lollipop.
     */
    private void setPresentationViaClient() {
        boolean result = ProtocolClient.getInstance().setPresentationAsync(hashId, businessId, castType, 1, playerListener);
        if (!result) {
            notifyPlayerTerminated();
        }
    }

    public static DefaultAirPlayVideoFrameFloatingWindow newInstance(Context context) {
        return new DefaultAirPlayVideoFrameFloatingWindow(context);
    }

    /**
     * Releases first, posts message 5 for the toast, then dismisses immediately or, without a
     * service listener, removes the window from the manager by its hashCode.
     */
    public void notifyPlayerError() {
        LogUtil.w("APVideoFrameWindow", getLogPrefix() + "notifyPlayerError");
        release();
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 5;
            messageHandler.sendMessage(msg);
        }
        if (serviceListener != null) {
            serviceListener.dismiss(this, 0L);
        } else {
            FloatingWindowManager.getInstance().removeWindow(this.hashCode());
        }
        serviceListener = null;
    }

    /**
     * Only posts message 6; the UI change happens on the main thread.
     */
    public void notifyPlayerPrepared() {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "notifyPlayerPrepared");
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 6;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Like notifyPlayerError but with no toast and an 800 ms dismiss delay.
     */
    public void notifyPlayerTerminated() {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "notifyPlayerTerminated");
        release();
        if (serviceListener != null) {
            serviceListener.dismiss(this, 800L);
        } else {
            FloatingWindowManager.getInstance().removeWindow(this.hashCode());
        }
        serviceListener = null;
    }

    /**
     * The size is stored so later layout callbacks can re-post message 7 with it.
     */
    public void notifyVideoSizeChanged(int videoWidth, int videoHeight) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "notifyPlayerVideoSizeChanged width: " + videoWidth + ", height: " + videoHeight);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 7;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public WindowManager.LayoutParams onAcquireFloatingWindowLayoutParams() {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onAcquireFloatingWindowLayoutParams");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = FloatingWindowManager.getInstance().getScreenWidth();
        layoutParams.height = FloatingWindowManager.getInstance().getScreenHeight();
        windowLayoutParams = layoutParams;
        return layoutParams;
    }

    @Override
    public void onPresentationSwitched() {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onPresentationSwitched");
        // The proxy path is only ever used from Lollipop onward, matching the check in
        // onAttachedToWindow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (presentationProxy != null) {
            if (serviceListener != null) {
                serviceListener.dismiss(this, 0L);
                serviceListener = null;
            }
            try {
                if (hasListener()) {
                    if (surfaceViewSurface != null) {
                        listener.onPresentationSurface(false, retryCount, surfaceViewSurface);
                    } else if (useTextureView && textureViewSurface != null) {
                        listener.onPresentationSurface(false, retryCount, textureViewSurface);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            listener = null;
            presentationProxy.setPresentation(hashId, businessId, castType, 1, null);
            FloatingWindowManager.getInstance().restorePresentation(castType, businessId, timeout, presentationProxy);
            presentationProxy = null;
        }
    }

    @Override
    public void onPresentationTerminated(boolean isWindowFocused) {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onPresentationTerminated " + isWindowFocused);
        serviceListener = null;
        try {
            if (hasListener()) {
                if (isWindowFocused) {
                    listener.onViewInfo(1, null);
                } else {
                    listener.onViewInfo(0, null);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onAttachedToWindow");
        super.onAttachedToWindow();
        // The handler must exist before registration is submitted, because the player can call
        // back before initView finishes; an early surface request is deferred through
        // needSurfaceLater.
        if (messageHandler == null) {
            messageHandler = new WindowMessageHandler(this, Looper.getMainLooper());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && presentationProxy != null) {
            // The submitted task's Future is kept in pendingTasks.
            pendingTasks.add(ThreadUtils.getCachedPool().submit(this::setPresentationViaProxy));
        } else {
            pendingTasks.add(ThreadUtils.getCachedPool().submit(this::setPresentationViaClient));
        }
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onDetachedFromWindow");
        // Queued messages are removed before the handler is dropped so no message runs against a
        // detached window.
        super.onDetachedFromWindow();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        serviceListener = null;
        try {
            if (hasListener()) {
                // View info 2 signals detachment; release() runs in finally, and the proxy is then
                // closed with code 2 unless onPresentationSwitched already handed it back.
                listener.onViewInfo(2, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && presentationProxy != null) {
            presentationProxy.closeWithCode(2);
            presentationProxy = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onMeasure widthMeasureSpec "
                + View.MeasureSpec.toString(widthMeasureSpec) + ", heightMeasureSpec "
                + View.MeasureSpec.toString(heightMeasureSpec));
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 7;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "onSizeChanged w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "onSurfaceTextureAvailable");
        textureViewSurface = new Surface(surfaceTexture);
        if (useTextureView) {
            retryCount = 1;
            if (needSurfaceLater) {
                needSurfaceLater = false;
                Message msg = messageHandler.obtainMessage();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "onSurfaceTextureSizeChanged width: " + i + ", height: " + i1);
        // Only the TextureView mode reacts, and only once a video size is known.
        if (!useTextureView || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 7;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "onSurfaceTextureDestroyed");
        textureViewSurface = null;
        if (useTextureView) {
            try {
                if (hasListener()) {
                    listener.onPresentationSurface(false, retryCount, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Must be called before the window is attached for the proxy registration path to be chosen.
     */
    public void setPresentationProxy(PresentationProxy proxy) {
        LogUtil.d("APVideoFrameWindow", getLogPrefix() + "setPresentationProxy: " + proxy);
        presentationProxy = proxy;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "surfaceChanged format: " + format + ", width: " + width + ", height: " + height);
        // Only the SurfaceView mode reacts, and only once a video size is known.
        if (useTextureView || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 7;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "surfaceCreated needSurfaceLater: " + needSurfaceLater);
        surfaceViewSurface = holder.getSurface();
        if (!useTextureView) {
            retryCount = 1;
            if (needSurfaceLater) {
                needSurfaceLater = false;
                Message msg = messageHandler.obtainMessage();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i("APVideoFrameWindow", getLogPrefix() + "surfaceDestroyed");
        surfaceViewSurface = null;
        if (!useTextureView) {
            try {
                if (hasListener()) {
                    listener.onPresentationSurface(false, retryCount, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
