/*
 * A TextureView that shows a Miracast sink stream and forwards playback control, key input and
 * touch input to a MiracastSession that each view creates for itself. The view listens to its own
 * SurfaceTexture. Once the texture is available, sinkStart wraps it in a Surface, hands the
 * session the view's screen position and size, and then starts the connection. Session
 * notifications and stream data are relayed to an optional OnListener. Surface lifecycle
 * callbacks, from either the texture or a SurfaceHolder, stop and then destroy the sink when the
 * surface goes away. Callers must wait for the texture before calling sinkStart.
 */
package com.ralsadex.miracast.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class MiracastView extends TextureView implements
        TextureView.SurfaceTextureListener, MiracastSession.OnEventListener {
    public static final int          EVENT__NOP = 0;                // 没有事件
    public static final int          EVENT_RESLUTION_CHANGE = 1;
    public static final int          EVENT_TERMINAL = 2;            // 连接断开（network/media简化）

    public static final int          EVENT_FIRST_PIC_DREW = 5;      // 第一帧已绘制

    public static final int          EVENT_TERMINAL_NETWORK = 1;    // detail of EVENT_TERMINAL
    public static final int          EVENT_TERMINAL_MEDIARECEIVER = 2;
    public static final int          EVENT_TERMINAL_RTSP_TEARDOWN = 3;

    public static final int         FILTERTYPE_CODEC = -1;
    public static final int         FILTERTYPE_DEFAULT = 0;
    public static final int         FILTERTYPE_GRAY = 1;
    public static final int         FILTERFLAGS_AUTOCUT = 1;

    /**
     * Each flag is a single bit, so several can be combined with | into the filterFlags given to
     * sinkCreate; for example AUTOCUT | FILLFULL gives 0x5.
     */
    public static final int         FILTERFLAG_AUTOCUT = 0x00000001;    //  是否需要自适应裁切(切边)
    public static final int         FILTERFLAG_LANDCUT = 0x00000002;    //  是否需要横放裁切

    public static final int         FILTERFLAG_FILLFULL = 0x00000004;	  //  是否需要适应视窗

    /**
     * sinkStart returns ERR_SURFACE_NULL for any failure while binding the surface, not only when
     * the texture is missing.
     */
    public static final int         ERR_OK = 0;
    public static final int         ERR_HANDLE_INV = -1;
    public static final int         ERR_SURFACE_NULL = -2;
    public static final String      TAG = "mira-MiracastView";

    /**
     * Receives everything the view relays: session events through the inherited callbacks, plus
     * surface lifecycle calls that come from both SurfaceCallback and the texture listener
     * methods.
     */
    public interface OnListener extends MiracastSession.OnEventListener {
        void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void surfaceCreated(SurfaceHolder holder);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    /**
     * Set when the texture becomes available and cleared when it is destroyed; sinkSetSurface
     * refuses to bind while it is null.
     */
    public SurfaceTexture      surfaceTexture;
    public MiracastSession     session;
    public OnListener          listener = null;
    public Context             context = null;
    /**
     * Only SurfaceCallback.surfaceCreated assigns this, so listener calls made from the texture
     * callbacks pass null unless that callback has already run.
     */
    public SurfaceHolder       surfaceHolder = null;

    public MiracastView(Context context) {
        super(context);
        initialize(context);
    }

    public MiracastView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public MiracastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public MiracastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Wraps the current texture in a new Surface and gives it to the session together with the
     * view's on-screen top-left corner and current size. For example, a 1280x720 view placed at
     * screen (0, 180) gives setSurface(surface, 0, 180, 1280, 720). Returns ERR_SURFACE_NULL when
     * there is no texture or the Surface is not valid; otherwise returns the session's result.
     */
    private int sinkSetSurface(SurfaceHolder surface) {
        // A Surface cannot be built from a null texture
        if (surfaceTexture == null) {
            Log.d(TAG, "sinkSetSurface: mSurfaceTexture = null");
            return ERR_SURFACE_NULL;
        }
        Surface surfaceNew = new Surface(surfaceTexture);
        if (!surfaceNew.isValid()) {
            Log.d(TAG, "sinkSetSurface: ERR_SURFACE_NULL");
            return ERR_SURFACE_NULL;
        }
        int[] location = new int[2];
        // Fills location with screen coordinates, x first and then y.
        getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        return session.setSurface(surfaceNew, left, top, getWidth(), getHeight());
    }

    /**
     * Shared by every constructor. It creates this view's own session and registers the view both
     * as the session's event target and as its own texture listener, so session events reach
     * onNotify and texture callbacks reach this class.
     */
    private void initialize(Context context) {
        this.context = context;
        session = new MiracastSession(context);
        session.sinkSetNotify(this);
        setSurfaceTextureListener(this);

        listener = null;
        surfaceHolder = null;
    }

    /**
     * Nothing in this class adds this callback to a holder, so it takes effect only after a caller
     * registers it with addCallback.
     */
    public class SurfaceCallback implements  SurfaceHolder.Callback{
        /**
         * Replaces the outer view's context with the one given here.
         */
        public SurfaceCallback(Context context) {
            MiracastView.this.context = context;
        }

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if(listener!=null)
                listener.surfaceChanged(surfaceHolder,format,width,height);
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // Stored so that later listener calls from the texture callbacks can pass this holder.
            surfaceHolder = holder;
            if(listener!=null)
                listener.surfaceCreated(holder);
        }

        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Stops the sink before destroying it, the same order as onSurfaceTextureDestroyed, so
            // the sink is torn down before the listener hears that the surface is gone.
            sinkStop();
            sinkDestory();
            if(listener!=null)
                listener.surfaceDestroyed(surfaceHolder);
        }
    }

    public static String getGitCommitId() {
        return MiracastSession.getGitCommitId();
    }                                            // 获取代码版本

    public Size getProtocolVideoSize() {
        return session.getProtocolVideoSize();
    }

    public MiracastSession getSession() {
        return session;
    }

    public Size getVideoSize() {
        return session.getVideoSize();
    }

    public boolean isMute() {
        return session.isMute();
    }                                         // 当前是否mute状态

    public void mute() {
        session.mute();
    }                                                      // 进入静音状态

    public void unMute() {
        session.unMute();
    }

    @Override
    public boolean onNotify(int message, int param1, int param2, String desc) {
        if (listener != null) {
            return listener.onNotify(message, param1, param2, desc);
        }
        return false;
    }

    @Override
    public boolean onStreamData(int streamType, byte[] buffer, int size, int extra) {
        if (listener != null) {
            return listener.onStreamData(streamType, buffer, size, extra);
        }

        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable: ");
        this.surfaceTexture = surface;
        if (listener != null) {
            listener.surfaceCreated(surfaceHolder);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged: width = " + width);
        if (listener != null ) {
            listener.surfaceChanged(surfaceHolder, 1080, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        sinkStop();
        sinkDestory();
        surfaceTexture = null;
        if (listener != null) {
            listener.surfaceDestroyed(surfaceHolder);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Delegates to the session unchanged and returns the session's result.
     */
    public int sinkCreate(int videoWidth, int videoHeight, int filterType, int filterFlags) {
        
        return session.sinkCreate(videoWidth, videoHeight, filterType, filterFlags);
    }

    public void sinkDestory() {
        session.sinkDestory();
    }

    public boolean sinkIsCreate() {
        return session.sinkIsCreate();
    }

    public boolean sinkIsStart() {
        return session.sinkIsStart();
    }

    /**
     * Replaces any previous listener; passing null stops all relaying, because every relay checks
     * for null first.
     */
    public void sinkSetNotify(OnListener sendlistener) {
        listener = sendlistener;
    }

    /**
     * Requires the texture to be available first. Any non-zero result from binding becomes
     * ERR_SURFACE_NULL, and in that case the session is not started.
     */
    public int sinkStart(String serverIp, int textPort) {
        // 开始前先绑定当前的SurfaceTexture
        if (sinkSetSurface(surfaceHolder) != 0 ) {
            return ERR_SURFACE_NULL;
        }
        return session.sinkStart(serverIp, textPort);
    }

    public void sinkStop() {
        session.sinkStop();
    }

    /**
     * Resizes this view to its parent's current size when the parent is a LinearLayout; for any
     * other parent it logs a warning and changes nothing. For example, a 1920x1080 parent gives
     * the view 1920x1080, while a parent not yet laid out reports 0 and gives the view 0x0.
     */
    public void sinkUpdateContain() {
        ViewParent parent = getParent();
        LinearLayout viewContain = null;
        if (parent instanceof LinearLayout) {
            viewContain = (LinearLayout) parent;
        }
        if (viewContain == null) {
            Log.w(TAG, " Container Changed: Contain = null");
            return;
        }

        // The cast relies on a LinearLayout parent having given this child
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) getLayoutParams();
        lparam.width = viewContain.getWidth();
        lparam.height = viewContain.getHeight();
        Log.d(TAG, String.format(" Container Changed: New Video = [%d, %d]", lparam.width, lparam.height));
        // setLayoutParams requests a new layout so that the new size takes effect.
        setLayoutParams(lparam);
    }



    /**
     * Key codes and touch coordinates are passed to the session exactly as given; this view does
     * no mapping of coordinates.
     */
    public void transKeycodeDown(int keycode) {
        session.transKeycodeDown(keycode);
    }

    public void transKeycodeUp(int keycode) {
        session.transKeycodeUp(keycode);
    }

    public void transTouchDown(int x, int y) {
        session.transTouchDown(x, y);
    }

    public void transTouchMove(int x, int y) {
        session.transTouchMove(x, y);
    }

    public void transTouchUp(int x, int y) {
        session.transTouchUp(x, y);
    }

}
