/*
 * Shows raw YUV frames by drawing them with a YuvRender into a Surface made from this
 * TextureView's SurfaceTexture. The texture listener creates the renderer on that Surface when the
 * texture becomes available, keeps the render size equal to the view size, and destroys the
 * renderer when the texture goes away. setFrameData pushes frames in between, and release ends the
 * renderer for good.
 */
package com.hpplay.sdk.sink.business.player.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.hpplay.sdk.sink.player.YuvRender;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LBYUVSurfaceView extends TextureView {
    private static final String TAG = "LBYUVSurfaceView";
    Surface mSurface;
    YuvRender mYUVRender = new YuvRender();

    public LBYUVSurfaceView(Context context) {
        this(context, null);
    }

    public LBYUVSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LBYUVSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                SinkLog.i(TAG, "onSurfaceTextureAvailable " + width + "/" + height);
                // mYUVRender is null after release, so this and the other callbacks become no-ops.
                if (mYUVRender == null){
                    return;
                }
                mSurface = new Surface(surface);
                // The render size is set only when createRender returns 0; any other result leaves
                // it unset.
                if (mYUVRender.createRender(mSurface) == 0){
                    mYUVRender.setRenderSize(width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                SinkLog.i(TAG, "onSurfaceTextureSizeChanged " + width + "/" + height);
                if (mYUVRender == null){
                    return;
                }
                // Keeps the render size equal to the view; after a resize to 1280x720, the
                // renderer draws at 1280x720.
                mYUVRender.setRenderSize(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                SinkLog.i(TAG, "onSurfaceTextureDestroyed");
                if (mYUVRender == null){
                    return true;
                }
                // Returning true lets the view release the SurfaceTexture once the renderer is
                // torn down.
                mYUVRender.destroyRender();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                SinkLog.i(TAG, "onSurfaceTextureUpdated");
            }
        });
    }

    public void setFrameData(byte[] data, int width, int height) {
        // Frames are dropped until a texture has become available, and after release.
        if (mSurface == null || mYUVRender == null) {
            SinkLog.w(TAG, "setFrameData ignore");
            return;
        }
        mYUVRender.renderYuv(data, width, height, 0, 0);
    }

    public void release() {
        // releaseRender runs before the reference is cleared. Clearing it turns later frames and
        // texture callbacks into no-ops.
        if (mYUVRender != null){
            mYUVRender.releaseRender();
        }
        mYUVRender = null;
    }
}
