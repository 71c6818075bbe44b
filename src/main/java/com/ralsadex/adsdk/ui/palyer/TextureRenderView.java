/*
 * Renders video onto a TextureView. Once the view's SurfaceTexture becomes available, it wraps it
 * in a Surface, keeps it for getmSurface and hands it to the listener given through setListener. A
 * listener set after that point gets no onCreate and has to fetch the surface with getmSurface,
 * which returns null until the texture is available.
 */
package com.ralsadex.adsdk.ui.palyer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.ralsadex.adsdk.database.SelfLog;

public class TextureRenderView extends TextureView implements IRenderView {

    private static final String TAG = "TextureRenderView";

    private Surface mSurface;
    private IRenderView.SurfaceListener mOnListener;

    public TextureRenderView(Context context) {
        super(context);
        initView(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        SelfLog.show(TAG, "initVideoView");

        setSurfaceTextureListener(new SurfaceTextureListener(){
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each availability event builds a new Surface around the texture and replaces the
                // stored one.
                mSurface = new Surface(surface);
                if (mOnListener != null) {
                    mOnListener.onCreate(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself after
                // this callback.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public Surface getmSurface() {
        return mSurface;
    }

    @Override
    public void setListener(IRenderView.SurfaceListener listener) {
        mOnListener = listener;
    }
}
