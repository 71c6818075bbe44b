package com.hpplay.sdk.sink.business.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Gives a DynamicSurfaceView the Surface of its TextureView and tells it when it comes and goes. */
public class DynamicSurfaceTextureListener implements android.view.TextureView.SurfaceTextureListener {
    private final DynamicSurfaceView owner;

    public DynamicSurfaceTextureListener(DynamicSurfaceView owner) {
        this.owner = owner;
    }

    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        owner.mSurfaceTexture = texture;
        owner.mTextureSurface = new Surface(texture);
        owner.isTextureViewCreated = true;
        owner.notifyCreated();
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        owner.isTextureViewCreated = false;
        owner.notifyDestroyed();
        if (owner.mTextureSurface != null) {
            owner.mTextureSurface.release();
            owner.mTextureSurface = null;
        }
        owner.mSurfaceTexture = null;
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
