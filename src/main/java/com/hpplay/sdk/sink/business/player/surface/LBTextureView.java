/*
 * Provides the player's render target on a ClipTextureView, exposing the view's SurfaceTexture as
 * a Surface once the view reports it available. The texture listener keeps mSurfaceTexture and
 * isCreated in step with the view's lifecycle and forwards creation and destruction to the
 * inherited mListener. Scaling uses the view's scale factors and mirroring uses a texture
 * transform. Snapshots copy the view's bitmap, compress it to JPEG and hand it to the session's
 * snapshot listener.
 */
package com.hpplay.sdk.sink.business.player.surface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.business.widget.ClipTextureView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.io.ByteArrayOutputStream;

public class LBTextureView extends AbsSurfaceView {
    private static final String TAG = "LBTextureView";
    private TextureView mTextureView;
    boolean isCreated = false;
    SurfaceTexture mSurfaceTexture;
    private ISnapShotListener mSnapShotListener;

    public LBTextureView(Context context, OutParameters playInfo) {
        super(context, playInfo);
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mTextureView = new ClipTextureView(context);
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        mSnapShotListener = Session.getInstance().mSnapShotListener;
    }

    @Override
    public Surface getSurface(int mediaType) {
        if (mSurfaceTexture != null) {
            return new Surface(mSurfaceTexture);
        }
        return null;
    }

    @Override
    public View[] getView() {
        return new View[]{mTextureView};
    }

    @Override
    public boolean isCreated() {
        return isCreated;
    }

    @Override
    public void setLayoutParameter(RelativeLayout.LayoutParams params) {
        mTextureView.setLayoutParams(params);
    }

    @Override
    public void scale(double scale) {
        if (mTextureView == null) {
            return;
        }
        // An exact 1.0 is applied as 0.9999, so the view never gets a scale factor of exactly one.
        if (Utils.compareTo(scale, 1.0) == 0) {
            scale = 1 - 0.0001;
        }
        // Scales the drawn view around its pivot without changing its layout size, unlike the
        // plain path of LBSurfaceView, which resizes the layout.
        mTextureView.setScaleX((float) scale);
        mTextureView.setScaleY((float) scale);
    }

    public float getRotation() {
        return mTextureView.getRotation();
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            SinkLog.i(TAG, "onSurfaceTextureAvailable");
            // Kept so getSurface can wrap it; it is cleared again when the texture is destroyed.
            mSurfaceTexture = surface;
            isCreated = true;
            if (mListener != null) {
                mListener.surfaceCreated(LBTextureView.this);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            SinkLog.i(TAG, "onSurfaceTextureSizeChanged " + width + "/" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            SinkLog.i(TAG, "onSurfaceTextureDestroyed");
            // The texture is cleared first, so getSurface already returns null by the time the
            // listener is told.
            mSurfaceTexture = null;
            isCreated = false;
            if (mListener != null) {
                mListener.surfaceDestroyed(LBTextureView.this);
            }
            // Returning true lets TextureView release the SurfaceTexture.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * 镜像显示成像处理
     */
    public void setMirrorDisplay(boolean requestMirror, int width, int height) {
        if (mTextureView != null) {
            Matrix matrix = new Matrix();
            if (requestMirror) {
                SinkLog.i(TAG, "setMirrorDisplay width:" + width + ", height:" + height);
                matrix.reset();
                // Scales x by -1 around the point (width / 2, height), which flips the picture
                // left to right. With width 1920 the pivot is at x 960, so x 0 maps to 1920 and x
                // 1920 maps to 0.
                matrix.setScale(-1, 1, width / 2, height);
            } else {
                SinkLog.i(TAG, "setMirrorDisplay mirrorReset");
                // Without mirroring the identity matrix is applied, which undoes any earlier flip.
                matrix.reset();
            }
            mTextureView.setTransform(matrix);
        }
    }

    public int snapShot() {
        // Returns -1 without a listener or a view. A missing bitmap also returns -1, but reports
        // code 4 first.
        if (mSnapShotListener == null) {
            SinkLog.w(TAG, "snapShot ignore");
            return -1;
        }
        if (mTextureView == null) {
            SinkLog.w(TAG, "snapShot ignore 2");
            return -1;
        }
        Bitmap bitmap = mTextureView.getBitmap();
        if (bitmap == null) {
            SinkLog.w(TAG, "snapShot failed");
            if (mSnapShotListener != null) {
                mSnapShotListener.onSnapShot(4, null);
            }
            return -1;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses the frame to JPEG at quality 50, in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bytes = stream.toByteArray();
        // Non-empty output is reported as code 3 with the bytes, and empty output as code 4. The
        // method returns 0 in both cases.
        if (bytes.length > 0) {
            if (mSnapShotListener != null) {
                mSnapShotListener.onSnapShot(3, bytes);
            }
        } else {
            if (mSnapShotListener != null) {
                mSnapShotListener.onSnapShot(4, null);
            }
        }
        // The bitmap is recycled only after compress has copied its pixels into the stream.
        bitmap.recycle();
        return 0;
    }

    @Override
    public int getCurrentSurfaceType() {
        // Fixed type 2 for this TextureView-based target.
        return 2;
    }

    /**
     * No teardown is done here; the view releases the texture itself when it is destroyed.
     */
    @Override
    public void stop() {

    }
}
