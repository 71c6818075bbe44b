/*
 * Hosts a Miracast sink video view, fits it to the incoming video's aspect ratio, and ties the
 * native sink session to the view's surface lifecycle. The full constructor stores the session
 * parameters. onAttach creates two handlers on the main looper and on a shared worker looper.
 * onCreateView builds the view, calls sinkCreate and wires the listeners, and surface callbacks
 * then call sinkStart. With a PresentationProxy, the view's TextureView surface becomes the
 * presentation output and the size command sets a cropped viewport on it; without one, only the
 * view rect is letterboxed. Stream data keeps re-arming a watchdog on the worker thread; when it
 * fires, or when the surface or session ends, the activity listener is told and a stop is posted
 * to the main thread. onDetach tears everything down.
 */
package com.ralsadex.miracast;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsadex.allcast.sdk.utils.CommonHandlerThreadManager;
import com.ralsadex.miracast.player.MiracastView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * The nested static listener and handler classes read and write this fragment's fields directly,
 * reaching it only through a WeakReference, so a collected fragment silently turns each callback
 * into a no-op.
 */
public class WFDSinkFragment extends Fragment {
    private static final String TAG = "WFDSinkFragment";

    /**
     * Values for Message.what, dispatched by InternalHandler. The terminal-session code sits at
     * 0x64, apart from the view commands, and is the one the watchdog posts to the worker-thread
     * handler.
     */
    private static final int COMMAND_BASE = 0x0000;
    private static final int COMMAND_START_MIRACASTVIEW = COMMAND_BASE + 0x0001;
    private static final int COMMAND_STOP_MIRACASTVIEW = COMMAND_BASE + 0x0002;
    private static final int COMMAND_UPDATE_MIRACASTVIEW_SIZE = COMMAND_BASE + 0x0003;
    private static final int COMMAND_SHOW_LOADINGVIEW = COMMAND_BASE + 0x0004;
    private static final int COMMAND_HIDE_LOADINGVIEW = COMMAND_BASE + 0x0005;

    private static final int COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION = COMMAND_BASE + 0x0064;

    /**
     * Delay in milliseconds (30000) handed to sendMessageDelayed; if stream data does not re-arm
     * the watchdog within this time, the session is ended.
     */
    private static final int TIMEOUT_MIRACAST_SESSION_ALIVE = 0x7530;

    /**
     * The hex hash code followed by "@", fixed at construction so every log line from one instance
     * carries the same tag.
     */
    private final String mLogPrefix;
    /**
     * Key under which this instance registers its surface and callback with PresentationProxy;
     * equal to hashCode().
     */
    private final int mPresentationId;

    /**
     * Application context taken in the full constructor; it stays null if only the no-argument
     * constructor runs.
     */
    private Context mContext;

    private String mIP;
    private int mPort;
    private String mMAC;
    /**
     * Full source video size. In pillar-box mode it keeps the constructor's value, and resolution
     * changes go to the pillar-box fields instead, so the crop math can compare the two.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Picks the sizing scheme: false letterboxes the view inside its parent, true leaves the view
     * rect alone and crops through the presentation viewport.
     */
    private boolean bPillarBoxClipped;
    /**
     * Visible content size in pillar-box mode; 0 otherwise, which makes size messages built from
     * these fields be dropped.
     */
    private int mPillarBoxVideoWidth;
    private int mPillarBoxVideoHeight;

    private MiracastView mMiracastView;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first such
     * press always shows it.
     */
    private long mLastExitTime;

    private PresentationProxy mPresentationProxy;
    /**
     * Root of the inflated layout when hosted in a presentation; it is handed to the floating
     * window and reused when the fragment is rebuilt around it.
     */
    private View mMiracastViewGroup;
    private SurfaceTexture mMiracastViewSurfaceTexture;
    private Surface mMiracastViewSurface;
    private IWFDSinkFragmentListener mListenerForActivity;

    private LottieAnimationView mUILoadingView;

    /**
     * Main-looper handler that carries every view and sink command.
     */
    private InternalHandler mHandler;

    /**
     * Handler on a shared worker thread, fed only the session watchdog message by the shown code.
     */
    private InternalHandler mHandlerUsingCommonThread;
    /**
     * When onStreamData last re-armed the watchdog; limits re-arming to once every two seconds.
     */
    private long mLastAliveTime;

    /**
     * Both handlers are instances of this class, so a command runs on the thread of whichever
     * handler it was posted to. The weak reference drops messages once the fragment is gone.
     */
    public static class InternalHandler extends Handler {
        private final WeakReference<WFDSinkFragment> mFragment;
        public InternalHandler(WFDSinkFragment fragment, Looper looper) {
            super(looper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            switch (msg.what) {
                case COMMAND_START_MIRACASTVIEW: {
                    Log.i(TAG, fragment.generateLogPrefix() + "COMMAND_START_MIRACASTVIEW");

                    if (fragment.mMiracastView != null) {
                        // -1 and -2 get their own log lines, and any other negative result gets a
                        // generic one; non-negative results are not logged.
                        int ret = fragment.mMiracastView.sinkStart(fragment.mIP, fragment.mPort);
                        if (ret == -1) {
                            Log.w(TAG, fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                        } else if (ret == -2) {
                            Log.w(TAG, fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                        } else if (ret < 0) {
                            Log.w(TAG, fragment.generateLogPrefix() + "MiracastView sinkStart failed");
                        }
                        // The MAC joins the RARP active set whatever sinkStart returned; the stop
                        // command and the other teardown paths remove it again.
                        MiracastApplication.addRarpActiveSet(fragment.mMAC);
                    }
                    break;
                }
                case COMMAND_STOP_MIRACASTVIEW: {
                    Log.i(TAG, fragment.generateLogPrefix() + "COMMAND_STOP_MIRACASTVIEW");

                    // Nulling mMiracastView after sinkDestory turns later stop messages into
                    // no-ops, since several paths may post one, and keeps surfaceCreated from
                    // starting it again.
                    if (fragment.mMiracastView != null) {
                        fragment.mMiracastView.sinkStop();
                        fragment.mMiracastView.sinkDestory();
                        fragment.mMiracastView = null;
                        MiracastApplication.removeRarpActiveSet(fragment.mMAC);
                    }
                    break;
                }
                case COMMAND_UPDATE_MIRACASTVIEW_SIZE: {
                    // arg1/arg2 carry the size to fit: the stored video size, the pillar-box size,
                    // or raw resolution-change values. A zero in either means no size is known
                    // yet, and the message is dropped.
                    int width = msg.arg1;
                    int height = msg.arg2;

                    View miracastView = fragment.mMiracastView;
                    if (miracastView == null || width == 0 || height == 0) {
                        break;
                    }

                    int oldVideoWidth = miracastView.getWidth();
                    int oldVideoHeight = miracastView.getHeight();

                    int newVideoWidth = oldVideoWidth;
                    int newVideoHeight = oldVideoHeight;

                    int newMarginLeft;
                    int newMarginTop;
                    int newMarginRight;
                    int newMarginBottom;

                    // 0. miracastView rect adjustment
                    if (!fragment.bPillarBoxClipped) {
                        // The fit targets the parent's content box, its size minus padding; if the
                        // parent is not a View, the view's own size is used.
                        View miracastViewParent = miracastView;
                        if (miracastView.getParent() instanceof View) {
                            miracastViewParent = (View) miracastView.getParent();
                        }

                        int parentWidth = miracastViewParent.getWidth();
                        int parentHeight = miracastViewParent.getHeight();
                        int parentPaddingLeft = miracastViewParent.getPaddingLeft();
                        int parentPaddingTop = miracastViewParent.getPaddingTop();
                        int parentPaddingRight = miracastViewParent.getPaddingRight();
                        int parentPaddingBottom = miracastViewParent.getPaddingBottom();
                        parentWidth -= (parentPaddingLeft + parentPaddingRight);
                        parentHeight -= (parentPaddingTop + parentPaddingBottom);
                        Log.i(TAG, fragment.generateLogPrefix() + "View old width: " + newVideoWidth + ", height: " + newVideoHeight);

                        // Cross-multiplying compares aspect ratios without division. Example:
                        // parent 1920x1080, video 1280x1024: 1920*1024=1966080 >
                        // 1280*1080=1382400, so the parent is wider, giving width
                        // 1080*1280/1024=1350 and height 1080.
                        if (parentWidth * height > width * parentHeight) {
                            //3. compute the new width
                            newVideoWidth = parentHeight * width / height;
                            newVideoHeight = parentHeight;
                        } else {
                            //4. compute the new height
                            newVideoHeight = parentWidth * height / width;
                            newVideoWidth = parentWidth;
                        }
                        Log.i(TAG, fragment.generateLogPrefix() + "View new width: " + newVideoWidth + ", height: " + newVideoHeight);

                        // force video view's position to center.
                        ViewGroup.LayoutParams miracastViewLayoutParams = miracastView.getLayoutParams();
                        // Margins are rewritten only when the size changes and the params support
                        // margins; MATCH_PARENT with these margins makes the view fill exactly the
                        // fitted rect. For the example, left=(1920-1350)/2=285 and
                        // right=570-285=285; with an odd gap the right margin takes the extra
                        // pixel.
                        if ((newVideoWidth != miracastView.getWidth() || newVideoHeight != miracastView.getHeight())
                                && miracastViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                            newMarginLeft = (parentWidth - newVideoWidth) / 2;
                            newMarginTop  = (parentHeight - newVideoHeight) / 2;
                            newMarginRight = (parentWidth - newVideoWidth) - newMarginLeft;
                            newMarginBottom = (parentHeight - newVideoHeight) - newMarginTop;

                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) miracastViewLayoutParams;
                            marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							marginLayoutParams.setMargins(newMarginLeft, newMarginTop, newMarginRight, newMarginBottom);
                            miracastView.setLayoutParams(miracastViewLayoutParams);
                        }
                    }

                    // go on only when the view already has the computed size.
                    if (newVideoWidth != oldVideoWidth || newVideoHeight != oldVideoHeight) {
                        break;
                    }

                    // 5. set the presentation surface viewport, centered in the view.
                    if (fragment.mPresentationProxy != null && fragment.mMiracastViewSurface != null) {
                        int cropWidth;
                        int cropHeight;
                        // Pillar-box crop scales the full video so the pillar content, not the
                        // whole frame, fills the view. Example: video 1920x1080, pillar 1440x1080,
                        // view 1200x1080: 1080*1200 <= 1440*1080, so
                        // cropWidth=1920*(1080*1200)/(1080*1440)=1600 and
                        // cropHeight=1080*1200/1440=900. Left becomes -200 and top 90, and the
                        // 1440-wide content spans 1200 px.
                        if (fragment.bPillarBoxClipped && fragment.mPillarBoxVideoWidth < fragment.mVideoWidth) {
                            if (fragment.mPillarBoxVideoHeight * newVideoWidth <= fragment.mPillarBoxVideoWidth * newVideoHeight) {
                                // Long arithmetic because the product of dimensions overflows int:
                                // in the example, 1920*1080*1200 is about 2.49e9.
                                cropWidth = (int) ((long) fragment.mVideoWidth * ((long) fragment.mPillarBoxVideoHeight * newVideoWidth) / ((long) fragment.mVideoHeight * fragment.mPillarBoxVideoWidth));
                                cropHeight = fragment.mPillarBoxVideoHeight * newVideoWidth / fragment.mPillarBoxVideoWidth;
                            } else {
                                cropWidth = fragment.mVideoWidth * newVideoHeight / fragment.mVideoHeight;
                                cropHeight = newVideoHeight;
                            }
                        } else if (fragment.mVideoHeight * newVideoWidth <= fragment.mVideoWidth * newVideoHeight) {
                            cropHeight = fragment.mVideoHeight * newVideoWidth / fragment.mVideoWidth;
                            cropWidth = newVideoWidth;
                        } else {
                            cropWidth = fragment.mVideoWidth * newVideoHeight / fragment.mVideoHeight;
                            cropHeight = newVideoHeight;
                        }
                        // Offsets centre the crop in the view; they go negative when the crop is
                        // larger than the view.
                        int cropLeft = (newVideoWidth - cropWidth) / 2;
                        int cropTop = (newVideoHeight - cropHeight) / 2;
                        fragment.mPresentationProxy.setSurfaceViewPort(fragment.mMiracastViewSurface, cropLeft, cropTop, cropWidth, cropHeight);
                    }
                    break;
                }
                case COMMAND_SHOW_LOADINGVIEW: {
                    Log.i(TAG, fragment.generateLogPrefix() + "COMMAND_SHOW_LOADINGVIEW");
                    if (null == fragment.mUILoadingView) {
                        break;
                    }

                    fragment.mUILoadingView.setVisibility(View.VISIBLE);
                    break;
                }
                case COMMAND_HIDE_LOADINGVIEW: {
                    Log.i(TAG, fragment.generateLogPrefix() + "COMMAND_HIDE_LOADINGVIEW");
                    if (null == fragment.mUILoadingView) {
                        break;
                    }

                    fragment.mUILoadingView.setVisibility(View.GONE);
                    break;
                }
                case COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION: {
                    // Reached from the watchdog on the worker thread, or from onDestroyFragment
                    // through the main handler.
                    Log.i(TAG, fragment.generateLogPrefix() + "miracast session alive detection timeout");

                    // ensure the dialog will be dismissed
                    if (null != fragment.mListenerForActivity) {
                        // The listener is told first, or, without one, the manager is queried by
                        // this fragment's hash code. The listener is then cleared so later
                        // termination paths do not call it again.
                        fragment.mListenerForActivity.onFragmentTerminated(fragment, 0L);
                    } else if (null != fragment.mContext) {
                        WFDSinkManager.getInstance(fragment.mContext).queryNotShownFragment(fragment.hashCode());
                    }
                    fragment.mListenerForActivity = null;

                    // notify UI thread to stop fragment (but not dismiss fragment ). (OFF THREAD)
                    if (null != fragment.mHandler) {
                        // Sink teardown is posted to the main handler rather than done here,
                        // because this case may be running on the worker thread.
                        Message message = fragment.mHandler.obtainMessage();
                        message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
                        fragment.mHandler.sendMessage(message);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Registered with the proxy via setPresentation in onCreateView. When the proxy supplies a
     * SurfaceTexture, it is put into MiracastView before sinkStart so the sink renders into it.
     */
    public static class PresentationProxyCallback implements PresentationProxy.IProxyCallback {
        private final WeakReference<WFDSinkFragment> mFragment;
        public PresentationProxyCallback(WFDSinkFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onProxySurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "onProxySurfaceTextureAvailable " + surfaceTexture);
            // The boolean result is ignored; sinkStart runs either way.
            fragment.setSurfaceTextureIntoMiracastViewField(surfaceTexture);

            if (fragment.mMiracastView != null) {
                int ret = fragment.mMiracastView.sinkStart(fragment.mIP, fragment.mPort);
                if (ret == -1) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                } else if (ret == -2) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                } else if (ret < 0) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart failed");
                }
                MiracastApplication.addRarpActiveSet(fragment.mMAC);
            }
        }
    }

    /**
     * Installed only when MiracastView is a TextureView and a proxy is set. Its texture becomes
     * the presentation output, which the size command then crops with setSurfaceViewPort.
     */
    public static class TextureViewListener implements TextureView.SurfaceTextureListener {
        private final WeakReference<WFDSinkFragment> mFragment;
        public TextureViewListener(WFDSinkFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "onSurfaceTextureAvailable " + surfaceTexture + ", width " + width + ", height " + height);

            // Once onDetach has released the proxy, or onKeyDown has handed it to the floating
            // window, the callbacks do nothing.
            if (null == fragment.mPresentationProxy) {
                // proxy is release, avoid further processing
                return;
            }

            fragment.mMiracastViewSurfaceTexture = surfaceTexture;
            // The same Surface object is registered here, passed back on removal, and used for the
            // viewport.
            fragment.mMiracastViewSurface = new Surface(fragment.mMiracastViewSurfaceTexture);
            fragment.mPresentationProxy.setPresentationSurface(fragment.mPresentationId, true, fragment.mMiracastViewSurface);

            // adjust the miracastView rect after presentation gone and miracastView is in miracastViewGroup.
            if (fragment.mHandler != null) {
                Message message = fragment.mHandler.obtainMessage();
                message.what = WFDSinkFragment.COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                // Pillar-box mode posts the pillar size, so the message is dropped until a
                // non-zero pillar size is known.
                if (!fragment.bPillarBoxClipped) {
                    message.arg1 = fragment.mVideoWidth;
                    message.arg2 = fragment.mVideoHeight;
                } else {
                    message.arg1 = fragment.mPillarBoxVideoWidth;
                    message.arg2 = fragment.mPillarBoxVideoHeight;
                }
                fragment.mHandler.sendMessage(message);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mFragment == null || mFragment.get() == null) {
                return true;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "onSurfaceTextureDestroyed " + surfaceTexture);

            if (null == fragment.mPresentationProxy) {
                // proxy is release, avoid further processing
                return true;
            }

            // The Surface is unregistered before the fields are cleared, so the proxy gets back
            // the object it was given.
            fragment.mPresentationProxy.setPresentationSurface(fragment.mPresentationId, false, fragment.mMiracastViewSurface);
            fragment.mMiracastViewSurfaceTexture = null;
            fragment.mMiracastViewSurface = null;

            // Losing the texture while a sink exists ends the session with the same
            // notify-then-stop sequence as the watchdog.
            if (fragment.mMiracastView != null) {
                if (null != fragment.mListenerForActivity) {
                    fragment.mListenerForActivity.onFragmentTerminated(fragment, 0L);
                } else if (null != fragment.mContext) {
                    WFDSinkManager.getInstance(fragment.mContext).queryNotShownFragment(fragment.hashCode());
                }
                fragment.mListenerForActivity = null;

                if (fragment.mHandler != null) {
                    Message message = fragment.mHandler.obtainMessage();
                    message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
                    fragment.mHandler.sendMessage(message);
                }
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "onSurfaceTextureSizeChanged " + surfaceTexture + ", width " + width + ", height " + height);

            if (null == fragment.mPresentationProxy) {
                // proxy is release, avoid further processing
                return;
            }
            // This re-post is normally the pass on which the size command finds the view already
            // fitted and sets the viewport.
            if (fragment.mHandler != null) {
                Message message = fragment.mHandler.obtainMessage();
                message.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                if (!fragment.bPillarBoxClipped) {
                    message.arg1 = fragment.mVideoWidth;
                    message.arg2 = fragment.mVideoHeight;
                } else {
                    message.arg1 = fragment.mPillarBoxVideoWidth;
                    message.arg2 = fragment.mPillarBoxVideoHeight;
                }
                fragment.mHandler.sendMessage(message);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            if (null == fragment.mPresentationProxy) {
                // proxy is release, avoid further processing
                return;
            }
        }
    }

    /**
     * Set through sinkSetNotify; receives session events, stream data and SurfaceHolder callbacks
     * from MiracastView.
     */
    public static class MiracastViewListener implements MiracastView.OnListener {
        private final WeakReference<WFDSinkFragment> mFragment;
        public MiracastViewListener(WFDSinkFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public boolean onNotify(int what, int p1, int p2, String desc) {
            if (mFragment == null || mFragment.get() == null) {
                return false;
            }
            WFDSinkFragment fragment = mFragment.get();
            // 2: session terminated
            if (what == 2) {
                Log.i(TAG, fragment.generateLogPrefix() + "onNotify MiracastView.EVENT_TERMINAL reason " + p1 + ", " + desc);

                // Same notify-then-stop sequence as the watchdog; this is the only branch that
                // returns true.
                if (null != fragment.mListenerForActivity) {
                    fragment.mListenerForActivity.onFragmentTerminated(fragment, 0L);
                } else if (null != fragment.mContext) {
                    WFDSinkManager.getInstance(fragment.mContext).queryNotShownFragment(fragment.hashCode());
                }
                fragment.mListenerForActivity = null;

                if (fragment.mHandler != null) {
                    Message message = fragment.mHandler.obtainMessage();
                    message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
                    fragment.mHandler.sendMessage(message);
                }
                return true;
            } else if (what == 1) {
                // 1: resolution changed
                Log.i(TAG, fragment.generateLogPrefix() + "onNotify MiracastView.EVENT_RESLUTION_CHANGE maybeWidth " + p1 + ", maybeHeight " + p2);

                // The first resolution change hides the loading view shown in onCreateView.
                if (fragment.mHandler != null) {
                    Message message = fragment.mHandler.obtainMessage();
                    message.what = WFDSinkFragment.COMMAND_HIDE_LOADINGVIEW;
                    fragment.mHandler.sendMessage(message);
                }

                // In pillar-box mode the new size goes to the pillar fields, so mVideoWidth/Height
                // keep the full frame size for the crop math; the message itself carries p1 and p2
                // directly.
                if (!fragment.bPillarBoxClipped) {
                    fragment.mVideoWidth = p1;
                    fragment.mVideoHeight = p2;
                } else {
                    fragment.mPillarBoxVideoWidth = p1;
                    fragment.mPillarBoxVideoHeight = p2;
                }
                if (fragment.mHandler != null) {
                    Message message = fragment.mHandler.obtainMessage();
                    message.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                    message.arg1 = p1;
                    message.arg2 = p2;
                    fragment.mHandler.sendMessage(message);
                }
                return false;
            } else {
                Log.w(TAG, fragment.generateLogPrefix() + "onNotify unknown, p1 " + p1 + ", p2" + p2 + ", " + desc);
            }
            return false;
        }

        @Override
        public boolean onStreamData(int type, byte[] data, int offset, int length) {
            if (mFragment == null || mFragment.get() == null) {
                return false;
            }

            WFDSinkFragment fragment = mFragment.get();
            // Re-arms at most once per 2 s; the first call always passes because mLastAliveTime
            // starts at 0. Example: data at t=0 arms the timer for 30 s, data at 1 s is ignored,
            // and data at 2.5 s re-arms it for 32.5 s. A silent session is ended 30–32 s after its
            // last data.
            if (System.currentTimeMillis() - fragment.mLastAliveTime <= 2 * 1000) {
                return false;
            } else {
                fragment.mLastAliveTime = System.currentTimeMillis();
            }

            if (null != fragment.mHandlerUsingCommonThread) {
                // Removing any pending message before posting keeps at most one watchdog queued.
                if (fragment.mHandlerUsingCommonThread.hasMessages(WFDSinkFragment.COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION)) {
                    fragment.mHandlerUsingCommonThread.removeMessages(WFDSinkFragment.COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION);
                }
                Message messageTerminate = fragment.mHandlerUsingCommonThread.obtainMessage();
                messageTerminate.what = WFDSinkFragment.COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION;
                fragment.mHandlerUsingCommonThread.sendMessageDelayed(messageTerminate, TIMEOUT_MIRACAST_SESSION_ALIVE);
            }
            // Every path returns false.
            return false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "surfaceChanged format: " + format + ", width: " + width + ", height: " + height);

            // SurfaceHolder counterpart of onSurfaceTextureSizeChanged: re-posts the fit with the
            // same size selection.
            if (fragment.mHandler != null) {
                Message message = fragment.mHandler.obtainMessage();
                message.what = COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                if (!fragment.bPillarBoxClipped) {
                    message.arg1 = fragment.mVideoWidth;
                    message.arg2 = fragment.mVideoHeight;
                } else {
                    message.arg1 = fragment.mPillarBoxVideoWidth;
                    message.arg2 = fragment.mPillarBoxVideoHeight;
                }
                fragment.mHandler.sendMessage(message);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "surfaceCreated");

            // Starts the sink when its surface exists, like the proxy callback does for the
            // texture path.
            if (fragment.mMiracastView != null) {
                int ret = fragment.mMiracastView.sinkStart(fragment.mIP, fragment.mPort);
                if (ret == -1) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_HANDLE_INV");
                } else if (ret == -2) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart ret ERR_SURFACE_NULL");
                } else if (ret < 0) {
                    Log.w(TAG,fragment.generateLogPrefix() + "MiracastView sinkStart failed");
                }
                MiracastApplication.addRarpActiveSet(fragment.mMAC);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }
            WFDSinkFragment fragment = mFragment.get();
            Log.i(TAG, fragment.generateLogPrefix() + "surfaceDestroyed");

            // Unlike the texture-destroyed path, no listener or manager is notified here; only the
            // sink is torn down.
            if (fragment.mMiracastView != null) {
                fragment.mMiracastView.sinkStop();
                fragment.mMiracastView.sinkDestory();
                fragment.mMiracastView = null;
                MiracastApplication.removeRarpActiveSet(fragment.mMAC);
            }
        }
    }

    public WFDSinkFragment() {
        // For example, a hash code of 0x1a2b gives the prefix "1a2b@".
        mLogPrefix = Integer.toHexString(hashCode()) + "@";

        mPresentationId = hashCode();
    }

    public WFDSinkFragment(Context context, String ip, int port, String mac, int width, int height, boolean pillarBoxClipped) {
        this();

        Log.i(TAG, generateLogPrefix() + "WFDSinkFragment width " + width + ", height " + height + ", pillarBoxClipped " + pillarBoxClipped);
        mContext = context.getApplicationContext(); // may still null

        mIP = ip;
        mPort = port;
        mMAC = mac;
        bPillarBoxClipped = pillarBoxClipped;

        mVideoWidth = width;
        mVideoHeight = height;

        // if not play with pillarbox edges clip, pillar box video size will keep 0 always.
        if (!bPillarBoxClipped) {
            // These zeros make the size command ignore pillar-box values until the mode is on.
            mPillarBoxVideoWidth = 0;
            mPillarBoxVideoHeight = 0;
        } else {
            mPillarBoxVideoWidth = width;
            mPillarBoxVideoHeight = height;
        }
    }

    private String generateLogPrefix() {
        return mLogPrefix;
    }

    private boolean setSurfaceTextureIntoMiracastViewField(SurfaceTexture surfaceTexture) {
        Log.i(TAG, generateLogPrefix() + "setSurfaceTextureIntoMiracastViewField " + surfaceTexture);

        // getDeclaredField looks only at the runtime class's own fields, private ones included,
        // and returns true on that path. The fallback scans public fields, inherited ones
        // included, sets the first of type SurfaceTexture and returns false even then. Any
        // IllegalAccessException also yields false.
        if (mMiracastView != null) {
            try {
                Field privateStringField = mMiracastView.getClass().getDeclaredField("mSurfaceTexture");
                privateStringField.setAccessible(true);
                privateStringField.set(mMiracastView, surfaceTexture);
                return true;

            } catch (NoSuchFieldException e) {
                e.printStackTrace();

                // try using Field[]
                Field[] fields = mMiracastView.getClass().getFields();
                for (Field field : fields) {
                    if (field.getType() == SurfaceTexture.class) {
                        Log.i(TAG, generateLogPrefix() + "setSurfaceTextureIntoMiracastViewField found " + field.toString());

                        field.setAccessible(true);
                        try {
                            field.set(mMiracastView, surfaceTexture);
                            return false;
                        } catch (IllegalAccessException e2) {
                            e2.printStackTrace();
                            break;
                        }
                    }
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    //implemente the key event
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Miracast Fragment will switch to Floating Window when press "menu".
        if (null != mPresentationProxy && keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key hands the running session over to a floating window: the view group,
            // proxy and sink move to WFDSinkManager, and this fragment drops its references.
            Log.d(TAG, generateLogPrefix() + "onKeyDown will switch to floating window");

            // The method returns true for the menu key whenever a proxy is set, even when the
            // hand-over is skipped on older SDKs or with no view group.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != mPresentationProxy && mMiracastViewGroup != null) {
                // cancel command
                if (mHandlerUsingCommonThread != null && mHandlerUsingCommonThread.hasMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION)) {
                    // The pending watchdog is cancelled so it cannot end the session after the
                    // hand-over.
                    mHandlerUsingCommonThread.removeMessages(COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION);
                }

                if (null != mListenerForActivity) {
                    mListenerForActivity.onFragmentTerminated(this, 0L);
                }

                if (null != mMiracastViewSurface) {
                    mPresentationProxy.setPresentationSurface(mPresentationId, false, mMiracastViewSurface);
                }

                mListenerForActivity = null;

                // let PresentationProxy remove callback at first.
                mPresentationProxy.setPresentation(mPresentationId, null);
                // setPresentation(null) detaches this fragment's proxy callback, and nulling
                // mMiracastView keeps onDetach from stopping the sink that keeps running in the
                // moved view.
                mMiracastView = null;

                // remove mMiracastViewGroup from parent view
                ViewGroup viewParent = (ViewGroup) mMiracastViewGroup.getParent();
                // A view can have only one parent, so the group leaves its FrameLayout before the
                // floating window adds it elsewhere.
                viewParent.removeView(mMiracastViewGroup);

                // invoke main activity to lunch WFDSinkFloatingWindow
                WFDSinkManager.getInstance(mContext).lunchWFDSinkFloatingWindow(mIP, mPort, mMAC, mVideoWidth, mVideoHeight, bPillarBoxClipped, mPillarBoxVideoWidth, mPillarBoxVideoHeight, mPresentationProxy, mMiracastViewGroup);

                // Clearing these keeps onDetach from releasing the proxy, which the floating
                // window now uses.
                mPresentationProxy = null;
                mMiracastViewGroup = null;
                mMiracastViewSurfaceTexture = null;
                mMiracastViewSurface = null;
            }
            return true;
        }
        return false;
    }

    // currently not implemented.
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    // currently not implemented.
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a proxy the layout is inflated as the root; with a proxy it is wrapped in a
        // full-size FrameLayout.
        Log.i(TAG, generateLogPrefix() + "onCreateView");

        View viewRootNew = null;
        View miracastViewGroupNew = null;
        if (mPresentationProxy == null) {
            // play view with normal dialog
            viewRootNew = inflater.inflate(R.layout.wfdsink, container, false /* attachToRoot */);
        } else {
            // play view with presentation
            FrameLayout frameLayout = new FrameLayout(mContext);
            // force the frameLayout size same to presentation size.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // A group preset through setMiracastViewGroup already holds a running sink, so it is
            // reused instead of inflated.
            if (mMiracastViewGroup != null) {
                miracastViewGroupNew = mMiracastViewGroup;
            } else {
                miracastViewGroupNew = LayoutInflater.from(mContext).inflate(R.layout.wfdsink, frameLayout, false /* attachToRoot */);
            }
            frameLayout.addView(miracastViewGroupNew);
            viewRootNew = frameLayout;
        }

        if (viewRootNew != null) {
            mMiracastView = viewRootNew.findViewById(R.id.miracastView);
            Log.i(TAG, generateLogPrefix() + "onCreateView " + mMiracastView);
            if (mMiracastView != null) {
                // Proxy callback and texture listener are registered only on Lollipop or later
                // with a proxy set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != mPresentationProxy) {
                    mPresentationProxy.setPresentation(mPresentationId, new PresentationProxyCallback(this));

                    if (mMiracastView instanceof TextureView) {
                        mMiracastView.setSurfaceTextureListener(new TextureViewListener(this));
                    }
                }

                mMiracastView.sinkSetNotify(new MiracastViewListener(this));

                // A freshly inflated group creates the sink, with arguments that differ by mode; a
                // reused group already has one, so only a re-fit is posted, through the handler
                // that onAttach created.
                if (null == mMiracastViewGroup) {
                    // fragment onCreate() it.
                    // Note: LayoutSize - VideoSize.
                    if (!bPillarBoxClipped) {
                        mMiracastView.sinkCreate(mVideoWidth, mVideoHeight, -1,  0);
                    } else {
                        mMiracastView.sinkCreate(mVideoWidth, mVideoHeight,  0, 3);
                    }
                } else {
                    // fragment from floating window it.
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = WFDSinkFragment.COMMAND_UPDATE_MIRACASTVIEW_SIZE;
                        if (!bPillarBoxClipped) {
                            message.arg1 = mVideoWidth;
                            message.arg2 = mVideoHeight;
                        } else {
                            message.arg1 = mPillarBoxVideoWidth;
                            message.arg2 = mPillarBoxVideoHeight;
                        }
                        mHandler.sendMessage(message);
                    }
                }
            }

            mUILoadingView = viewRootNew.findViewById(R.id.loading_view);

            // show loading view if miracastViewGroup is null
            if (null == mMiracastViewGroup && mUILoadingView != null) {
                mUILoadingView.setVisibility(View.VISIBLE);
            }
        }

        // Without a proxy this stores null, so the group is tracked only in presentation mode.
        mMiracastViewGroup = miracastViewGroupNew;

        return viewRootNew;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, generateLogPrefix() + "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, generateLogPrefix() + "onDestroyView");

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        Log.i(TAG, generateLogPrefix() + "onAttach");
        super.onAttach(context);
        // Registered with the manager by MAC here and removed by MAC in onDetach.
        WFDSinkManager.getInstance(MiracastApplication.getContext()).put2FragmentMap(mMAC, this);

        if (null != mListenerForActivity) {
            mListenerForActivity.onSetRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Handlers are created once per attach; onDetach nulls them, so a re-attach builds fresh
        // ones. The worker looper comes from the shared manager, which is asked in onDetach to
        // quit it.
        if (mHandler == null) {
            mHandler = new InternalHandler(this, Looper.getMainLooper());
        }
        if (mHandlerUsingCommonThread == null) {
            mHandlerUsingCommonThread = new InternalHandler(this, CommonHandlerThreadManager.getInstance().requestThreadLooper());
            CommonHandlerThreadManager.getInstance().addThreadHandler(mHandlerUsingCommonThread);
        }
    }

    public void onDestroyMiracastView() {
        Log.i(TAG, generateLogPrefix() + "onDestroyMiracastView");
        // Only posts the stop; the teardown itself runs on the main thread.
        if (mHandler != null) {
            Log.i(TAG, generateLogPrefix() + "sendMessage COMMAND_STOP_MIRACASTVIEW");
            Message message = mHandler.obtainMessage();
            message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
            mHandler.sendMessage(message);
        }
    }

    // call when miracast should stop.(ON OTHER THREAD)
    public void onDestroyFragment() {
        Log.i(TAG, generateLogPrefix() + "onDestroyFragment");
        // notify UI thread to stop fragment (but not dismiss fragment, terminate the miracast session ). (OFF THREAD)
        if (mHandler != null) {
            // Posted to the main handler, not the worker one, so the terminal case runs on the
            // main thread and then queues a stop behind itself.
            Log.i(TAG, generateLogPrefix() + "sendMessage COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION");
            Message message = mHandler.obtainMessage();
            message.what = COMMAND_NOTUITHREAD_TERMINAL_MIRACAST_SESSION;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onStop() {
        Log.i(TAG, generateLogPrefix() + "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.i(TAG, generateLogPrefix() + "onPause");
        super.onPause();
    }

    public void onFragmentReplaced() {
        Log.i(TAG, generateLogPrefix() + "onFragmentReplaced");
        // The listener is cleared before the stop, so it is not told; later termination events
        // take the manager branch.
        mListenerForActivity = null;

        // notify UI thread to do stop operation which includes do not use any listener. (OFF THREAD)
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDetach() {
        Log.i(TAG, generateLogPrefix() + "onDetach");
        // Both queues are cleared, so any queued stop is dropped, and the sink is stopped directly
        // below instead.
        WFDSinkManager.getInstance(MiracastApplication.getContext()).removeFromFragmentMap(mMAC);
        super.onDetach();
        mListenerForActivity = null;

        if (mHandlerUsingCommonThread != null) {
            CommonHandlerThreadManager.getInstance().requestToQuitThread(mHandlerUsingCommonThread);
            mHandlerUsingCommonThread.removeCallbacksAndMessages(null);
            mHandlerUsingCommonThread = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mMiracastView != null) {
            mMiracastView.sinkStop();
            mMiracastView.sinkDestory();
            mMiracastView = null;
            MiracastApplication.removeRarpActiveSet(mMAC);
        }

        // The proxy is released last, after the sink that rendered into its surface is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mPresentationProxy != null) {
            mPresentationProxy.release();
            mPresentationProxy = null;
            mMiracastViewGroup = null;
            mMiracastViewSurfaceTexture = null;
            mMiracastViewSurface = null;
        }
    }

    public boolean onBackPressed(boolean pressIntoMainActivity) {
        Log.i(TAG, generateLogPrefix() + "onBackPressed");
        // Double-press to exit: a press more than 2000 ms after the last toast shows the toast
        // again and returns false. Example: presses at 0 s and 1.5 s stop the session on the
        // second press, while a press at 2.5 s only toasts again. With pressIntoMainActivity
        // false, the session stops at once.
        if (pressIntoMainActivity) {
            if ((System.currentTimeMillis() - mLastExitTime) > 2000) {
                if (getContext() != null) {
                    Toast.makeText(getContext().getApplicationContext(), "再按一次退出投屏", Toast.LENGTH_SHORT).show();
                } else if (mContext != null ) {
                    Toast.makeText(mContext.getApplicationContext(), "再按一次退出投屏", Toast.LENGTH_SHORT).show();
                }
                mLastExitTime = System.currentTimeMillis();
                return false;
            }
        }
        // The listener is cleared so the stop is not reported back to the activity; true is
        // returned once the stop is posted.
        mListenerForActivity = null;

        // notify UI thread to do stop operation which includes do not use any listener. (OFF THREAD)
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WFDSinkFragment.COMMAND_STOP_MIRACASTVIEW;
            mHandler.sendMessage(message);
        }
        return true;
    }

    public void setFragmentListener(IWFDSinkFragmentListener listener) {
        Log.i(TAG, generateLogPrefix() + "setFragmentListener");
        mListenerForActivity = listener;
    }

    public void setMiracastViewGroup(View miracastViewGroup) {
        Log.i(TAG, generateLogPrefix() + "setMiracastViewGroup " + miracastViewGroup);
        mMiracastViewGroup = miracastViewGroup;
    }

    public void setPresentationProxy(PresentationProxy proxy) {
        Log.i(TAG, generateLogPrefix() + "setPresentationProxy " + proxy);
        mPresentationProxy = proxy;
    }

    public void setPillarBoxVideoSize(int width, int height) {
        Log.i(TAG, generateLogPrefix() + "setPillarBoxVideoSize pillarBoxVideoWidth " + width + ", pillarBoxVideoHeight " + height);

        // Ignored outside pillar-box mode, so the pillar fields keep their zero there.
        if (bPillarBoxClipped) {
            mPillarBoxVideoWidth = width;
            mPillarBoxVideoHeight = height;
        }
    }

    public void mute() {
        Log.i(TAG, generateLogPrefix() + "mute");
        if (mMiracastView != null) {
            mMiracastView.mute();
        }
    }

    public void unMute() {
        Log.i(TAG, generateLogPrefix() + "unMute");
        if (mMiracastView != null) {
            mMiracastView.unMute();
        }
    }

    public boolean isMute() {
        // Reports false when no view exists.
        if (mMiracastView != null) {
            return mMiracastView.isMute();
        }
        return false;
    }

    public String getIP() {
        return mIP;
    }

    public String getMAC() {
        return mMAC;
    }
}
