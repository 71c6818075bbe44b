/*
 * Provides the player's render target on a SurfaceView, optionally routed through a
 * DecoderGLSurface. The holder callback records the SurfaceHolder and the creation state and tells
 * mListener. getSurface then builds the render surface once from that holder, so it needs
 * surfaceCreated to have run first. createSurface chooses between the plain holder surface and the
 * GL surface, and that choice (isDecoderGLSurface) steers later scaling, render sizing and surface
 * re-attachment. The same GL surface is shared with a CaptureHelper for snapshots, and stop
 * releases it and reports the end of snapshotting.
 */
package com.hpplay.sdk.sink.business.player.surface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.business.player.CaptureHelper;
import com.hpplay.sdk.sink.business.widget.ClipSurfaceView;
import com.hpplay.sdk.sink.custom.rotate.hisense.HisenseAnimation;
import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.middleware.FrameDispatcher;
import com.hpplay.sdk.sink.player.CaptureFrameListener;
import com.hpplay.sdk.sink.player.DecoderGLSurface;
import com.hpplay.sdk.sink.player.PlayerSelector;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.nio.ByteBuffer;

public class LBSurfaceView extends AbsSurfaceView implements ISurfaceView {
    private static final String TAG = "LBSurfaceView";

    CaptureHelper mSnapShotTask;
    SurfaceHolder mSurfaceHolder;
    boolean isCreated = false;
    ISurfaceListener mListener;
    /**
     * Rotation plan read from preferences at construction; a value of 2 makes surfaceDestroyed
     * reset the holder type.
     */
    int mRotateType = 0;
    HisenseAnimation mHisenseAnimation;
    OutParameters mPlayInfo;
    DecoderGLSurface mDecoderGLSurface;
    /**
     * True only after createSurface got a non-null surface back from DecoderGLSurface.start; it
     * stays false on the plain path.
     */
    boolean isDecoderGLSurface = false;
    private ISnapShotListener mSnapShotListener;
    private Context mContext;
    private SurfaceView mSurfaceView;
    /**
     * Last scale applied on the plain path. While it equals 1.0, the next scale call re-reads the
     * view's size as the origin size.
     */
    private double mScale = 1.0f;
    private Surface mSurface;
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;
    /**
     * Video size last passed to setGLRenderSize in GL mode; surfaceChanged replays it whenever the
     * view is resized.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    /**
     * 0 until createSurface runs on the GL path. It then becomes 1 for frame capture or 2
     * otherwise, and snapShot works only with 2.
     */
    private int mCaptureType;

    public LBSurfaceView(Context context, OutParameters playInfo) {
        super(context, playInfo);
        mRotateType = Preference.getInstance().getRotatePlan();
        mContext = context;
        mPlayInfo = playInfo;
        // A device type of 5 gets a ClipSurfaceView in place of a plain SurfaceView.
        if (DeviceStore.getDeviceType() == 5) {
            mSurfaceView = new ClipSurfaceView(context);
        } else {
            mSurfaceView = new SurfaceView(context);
        }
        // Places this surface above other media surfaces in the same window, while keeping it
        // behind the window's own views.
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.getHolder().addCallback(mSHCallback);
        mDecoderGLSurface = new DecoderGLSurface();
        // sCastType is static, so the most recently constructed instance sets the cast type for
        // every DecoderGLSurface.
        DecoderGLSurface.sCastType = mPlayInfo.castType;
        mSnapShotListener = Session.getInstance().mSnapShotListener;
        mSnapShotTask = new CaptureHelper();
        // The snapshot helper is given the same DecoderGLSurface that rendering goes through.
        mSnapShotTask.setDecoderGLSurface(mDecoderGLSurface);
    }

    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            SinkLog.i(TAG, "surfaceCreated");
            mSurfaceHolder = holder;
            isCreated = true;
            if (mListener != null) {
                mListener.surfaceCreated(LBSurfaceView.this);
            }
            if (mHisenseAnimation != null) {
                mHisenseAnimation.refreshSurface();
            }
            // On the first creation isDecoderGLSurface is still false. This branch therefore only
            // re-attaches a GL surface that createSurface already started, after the view is
            // destroyed and created again.
            if (mDecoderGLSurface != null && isDecoderGLSurface) {
                mDecoderGLSurface.setSurface(mSurfaceHolder.getSurface());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            SinkLog.i(TAG, "surfaceChanged " + width + "/" + height);
            // Replays the stored video size against the view's new size; setGLRenderSize does
            // nothing unless rendering goes through the GL surface.
            setGLRenderSize(mVideoWidth, mVideoHeight);
            mSnapShotTask.onSurfaceChanged(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            SinkLog.i(TAG, "surfaceDestroyed");
            if (mRotateType == 2) {
                holder.setType(0);
            }
            mSurfaceHolder = null;
            isCreated = false;
            // The GL surface is detached before the listener hears of the destruction, so it no
            // longer targets the holder's surface once that surface is gone.
            if (mDecoderGLSurface != null && isDecoderGLSurface) {
                mDecoderGLSurface.setSurface(null);
            }
            if (mListener != null) {
                mListener.surfaceDestroyed(LBSurfaceView.this);
            }
        }
    };

    @Override
    public void setSurfaceListener(ISurfaceListener listener) {
        mListener = listener;
    }

    @Override
    public Surface getSurface(int mediaType) {
        // The surface is built on the first call and cached. Later calls return the same object,
        // whatever mediaType they pass.
        if (mSurface == null) {
            createSurface(mediaType);
        }
        return mSurface;
    }

    private void createSurface(int mediaType) {
        // mSurfaceHolder is set only in surfaceCreated, so this call needs the view to have been
        // created first.
        Surface surface = mSurfaceHolder.getSurface();
        // When the GL path is not allowed for this media type and protocol, the decoder renders
        // straight into the holder's surface.
        if (!PlayerSelector.canUseGLSurface(mContext, mediaType, mPlayInfo.protocol)) {
            isDecoderGLSurface = false;
            SinkLog.i(TAG, "player use SurfaceView");
            mSurface = mSurfaceHolder.getSurface();
            return;
        }
        // Capture mode 1 needs all three conditions: a frame callback in the session, device
        // capture mode 1001, and a mirror cast. Any other case uses mode 2, which is the only mode
        // snapShot accepts.
        if (Session.getInstance().mFrameCallback != null && DeviceStore.getCaptureMode() == 1001
                && mPlayInfo.castType == Bridge.CASTTYPE_MIRROR) {
            mCaptureType = 1;
            mDecoderGLSurface.setCaptureFrameListener(mFrameListener);
        }else{
            mCaptureType = 2;
        }
        // A non-null result becomes the surface the decoder draws into; null means start failed,
        // and the code falls back to the holder's surface.
        Surface s = mDecoderGLSurface.start(mContext, surface, mCaptureType, 0, 0f, DecoderGLSurface.getDefaultScale(), 0, false);
        if (s != null) {
            isDecoderGLSurface = true;
            SinkLog.i(TAG, "player use DecoderGLSurface");
            mSurface = s;
        } else {
            isDecoderGLSurface = false;
            SinkLog.i(TAG, "player use SurfaceView");
            mSurface = mSurfaceHolder.getSurface();
        }
    }

    private CaptureFrameListener mFrameListener = new CaptureFrameListener() {
        @Override
        public void onCaptureFrame(ByteBuffer buffer, int width, int height, long pts) {
            if (Session.getInstance().mFrameCallback != null) {
                VideoFrame frame = new VideoFrame();
                VideoFrame.YUVData data = new VideoFrame.YUVData();
                data.byteBuffer = buffer;
                data.width = width;
                data.height = height;
                data.pts = pts;
                frame.yuvData = data;
                frame.type = 1001;
                FrameDispatcher.getInstance().onDecodedVideoFrame(mPlayInfo.getKey(), frame);
            }
        }
    };

    public DecoderGLSurface getDecoderGLSurface() {
        return mDecoderGLSurface;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    public View[] getView() {
        return new View[]{mSurfaceView};
    }

    @Override
    public void setLayoutParameter(RelativeLayout.LayoutParams lp) {
        mSurfaceView.setLayoutParams(lp);
    }

    public boolean isDecoderGLSurface() {
        return isDecoderGLSurface;
    }

    @Override
    public void scale(double scale) {
        // In GL mode the GL surface does the scaling and the view keeps its size.
        if (isDecoderGLSurface && mDecoderGLSurface != null) {
            mDecoderGLSurface.setScale((float) scale);
        } else {
            if (mSurfaceView == null) {
                return;
            }
            // The origin size is captured only while the current scale is 1.0, so later scales are
            // relative to that size. Example: origin 1920x1080 at scale 0.5 gives 960x540; a
            // following scale of 0.8 gives 1536x864, not 0.8 of 960x540.
            if (Utils.compareTo(mScale, 1.0) == 0) {
                mOriginWidth = mSurfaceView.getWidth();
                mOriginHeight = mSurfaceView.getHeight();
            }
            mScale = scale;
            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            int width = lp.width = (int) (mOriginWidth * mScale);
            int height = lp.height = (int) (mOriginHeight * mScale);

            // Centres the resized view on the screen; for a screen 1920 wide and a view width of
            // 960, X is 480.
            mSurfaceView.setX((Utils.SCREEN_WIDTH - width) / 2);
            mSurfaceView.setY((Utils.SCREEN_HEIGHT - height) / 2);
            mSurfaceView.setLayoutParams(lp);
        }
    }

    public void setGLRenderSize(int videoWidth, int videoHeight) {
        // Outside GL mode the call is ignored and the stored video size stays as it was.
        if (isDecoderGLSurface && mDecoderGLSurface != null) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mDecoderGLSurface.setSize(videoWidth, videoHeight, mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
    }

    @Override
    public boolean isCreated() {
        return isCreated;
    }

    public void setHisenseAnimation(HisenseAnimation hisenseAnimation) {
        mHisenseAnimation = hisenseAnimation;
    }

    public void snapReady() {
        // Advertisement playback reports nothing; otherwise the listener gets code 1 with no data.
        if (mPlayInfo.isAD) {
            return;
        }
        if (mSnapShotListener != null) {
            mSnapShotListener.onSnapShot(1, null);
        }
    }

    public int snapShot() {
        // mCaptureType is still 0 on the plain path or before the GL path has run, and is 1 in
        // frame capture mode; all of these return -1.
        if (mCaptureType != 2){
            return -1;
        }
        if (mSnapShotTask != null) {
            return mSnapShotTask.snapshot();
        }
        return -1;
    }

    public void snapStop() {
        // Same advertisement rule as snapReady, plus a null check on the play info; otherwise the
        // listener gets code 2.
        if (mPlayInfo == null || mPlayInfo.isAD) {
            return;
        }
        if (mSnapShotListener != null) {
            mSnapShotListener.onSnapShot(2, null);
        }
    }

    @Override
    public int getCurrentSurfaceType() {
        // Fixed type 1 for this SurfaceView-based target.
        return 1;
    }

    @Override
    public void stop() {
        // Releases the GL surface first, then reports the end of snapshotting through snapStop.
        if (mDecoderGLSurface != null) {
            mDecoderGLSurface.release();
        }
        snapStop();
    }
}
