/*
 * Wraps a native video renderer that is set up by start with the caller's Surface, the display DPI
 * and the decode list from DecodeSupportChecker, and returns a Surface built on surfaceTexture for
 * a producer to draw frames into. Each new frame triggers updateTexImage and then a native texture
 * update. Rotate, scale, flip, size, filter, surface and detection settings go straight to native
 * calls. Black, green, captured and snapshot frames are reported through optional listeners, and
 * scaleMode and defaultScale are static, so all instances share them.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.nio.ByteBuffer;

public class DecoderGLSurface {
    /** Cast type of the view built last; the native decoder is set up for it. */
    public static int sCastType;
    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_3 = 3;
    public static final int FLAG_4 = 4;
    public static final int FLAG_5 = 5;
    public static final int FLAG_6 = 6;
    public static final int FLAG_7 = 7;
    public static final int FLAG_8 = 8;
    public static final int FLAG_9 = 9;
    public static final int FLAG_10 = 10;
    public static final int FLAG_11 = 11;
    public static final int FLAG_12 = 12;
    public static final int FLAG_13 = 13;
    public static final int FLAG_14 = 14;
    /**
     * FLAG_1A and FLAG_2A carry the same values as FLAG_1 and FLAG_2, so a comparison on the int
     * alone cannot tell the pairs apart.
     */
    public static final int FLAG_1A = 1;
    public static final int FLAG_2A = 2;

    private static final String TAG = "DecoderGLSurface";
    /**
     * Read only by release, where zero means there is no native state to free; no Java code here
     * assigns it.
     */
    private long nativeContext;
    private SnapshotListener snapshotListener;
    private CaptureFrameListener captureFrameListener;
    private BlackFrameListener blackFrameListener;
    private GreenFrameListener greenFrameListener;
    private Surface outputSurface;
    private Surface sourceSurface;
    private FrameSurfaceTexture surfaceTexture;
    private float[] surfaceMatrix;
    /**
     * Static, so a value of 1 makes getDefaultScale return 1.0 for every instance, whatever
     * setDefaultScale stored.
     */
    public static int scaleMode = 0;
    private static float defaultScale = 1.0f;

    /**
     * 设置默认的init ratio，用于起始屏幕的撑满处理
     *
     * @param ratio
     */
    public static void setDefaultScale(float ratio) {
        defaultScale = ratio;
    }

    /**
     * scaleMode为1时固定返回1，否则返回默认的init ratio
     */
    public static float getDefaultScale() {
        if (scaleMode == 1) {
            return 1.0f;
        }
        return defaultScale;
    }

    /**
     * The new image is latched into the texture before the native update runs, so the native side
     * works on the frame that just arrived rather than the previous one.
     */
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener = (texture) -> {
        updateSurfaceTexture();
        _native_update_texture();
    };


    /**
     * Fills the same 16-element array on each call and returns it, so a result kept by a caller is
     * overwritten by the next call; initSurfaceTexture must have run first.
     */
    private float[] getSurfaceMatrix() {
        surfaceTexture.getTransformMatrix(surfaceMatrix);
        return surfaceMatrix;
    }

    /**
     * Creates the matrix buffer and the frame texture for the given GL texture name and hooks up
     * frameAvailableListener, so each frame drawn into it reaches the native update.
     */
    private void initSurfaceTexture(int textureName) {
        surfaceMatrix = new float[16];
        surfaceTexture = new FrameSurfaceTexture(this, textureName);
        surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
    }

    /**
     * Each of these four callbacks forwards to its listener only when one is set; with none set
     * the event is dropped.
     */
    private void onBlackFrame() {
        if (blackFrameListener != null) {
            blackFrameListener.onBlackFrame();
        }
    }

    private void onGreenFrame() {
        if (greenFrameListener != null) {
            greenFrameListener.onGreenFrame();
        }
    }

    private void onCaptureFrame(ByteBuffer byteBuffer, int width, int height, long pts) {
        if (captureFrameListener != null) {
            captureFrameListener.onCaptureFrame(byteBuffer, width, height, pts);
        }
    }

    private void onCaptureSnapshot(ByteBuffer byteBuffer, int width, int height, int extra) {
        if (snapshotListener != null) {
            snapshotListener.onSnapshot(byteBuffer, width, height, extra);
        }
    }

    private void releaseSurfaceTexture() {
        try {
            // Detaching the listener first keeps a late frame callback off a texture being
            // released; the finally block still releases and clears it if detaching throws.
            surfaceTexture.setOnFrameAvailableListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }


    private void updateSurfaceTexture() {
        surfaceTexture.updateTexImage();
    }


    public Surface start(Context context, Surface surface, int width, int height, float x, float y, int rotate, boolean isReversedMode) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // An empty list is passed when the checker reports none, so the native side always
        // receives a non-null string.
        String decodeList = "";
        if (DecodeSupportChecker.hasDecodeList(context)) {
            decodeList = DecodeSupportChecker.getDecodeList(context);
        }

        // On failure the method returns null and leaves sourceSurface and outputSurface as they
        // were.
        if (!_native_initialize(decodeList, surface, dm.xdpi, dm.ydpi, width, height, x, y, rotate, isReversedMode)) {
            SinkLog.i(TAG, "start error!");
            return null;
        }
        sourceSurface = surface;
        // surfaceTexture must be non-null by this point; the returned Surface is the producer's
        // input, while the surface argument went to the native initializer.
        outputSurface = new Surface(surfaceTexture);
        return outputSurface;
    }

    public void release() {
        // A decoder that was never set up natively (start not run) holds nothing to release.
        if (nativeContext == 0) {
            return;
        }
        _native_release();
    }

    public void setRotate(int rotate) {
        _native_set_rotate(rotate);
    }

    public void setScale(float scale) {
        _native_set_scale(scale);
    }

    public void setFlip(boolean flip, boolean flop) {
        _native_set_flip(flip, flop);
    }

    /**
     * Always returns true; the native call returns nothing, so a failed snapshot is not reported
     * here.
     */
    public boolean snapshot(int width, int height) {
        _native_snapshot(width, height);
        return true;
    }

    public void setSize(int left, int top, int right, int bottom) {
        _native_set_size(left, top, right, bottom);
    }

    public void setFilter(int filterId, float bright) {
        _native_set_filter(filterId, bright);
    }

    public void setSurface(Surface surface) {
        _native_set_surface(surface);
    }

    public void setDetection(boolean enable) {
        _native_set_detection(enable);
    }

    /**
     * Each setter replaces the stored listener; passing null silences that event.
     */
    public void setCaptureFrameListener(CaptureFrameListener l) {
        captureFrameListener = l;
    }

    public void setSnapshotListener(SnapshotListener l) {
        snapshotListener = l;
    }

    public void setBlackFrameListener(BlackFrameListener l) {
        blackFrameListener = l;
    }

    public void setGreenFrameListener(GreenFrameListener l) {
        greenFrameListener = l;
    }

    //--------------------jni-----------------------------------------------------------------------

    private native boolean _native_initialize(String decodeList, Surface surface, float dpiX, float dpiY, int videoWidth, int videoHeight, float scaleX, float scaleY, int rotate, boolean isReversedMode);

    private native boolean _native_release();

    private native void _native_set_rotate(int rotate);

    private native void _native_set_scale(float scale);

    private native void _native_snapshot(int width, int height);

    private native void _native_set_size(int left, int top, int right, int bottom);

    private native void _native_set_filter(int filterId, float bright);

    private native void _native_set_surface(Surface surface);

    private native void _native_set_detection(boolean enable);

    private native void _native_set_flip(boolean flip, boolean flop);

    final native void _native_update_texture();

}
