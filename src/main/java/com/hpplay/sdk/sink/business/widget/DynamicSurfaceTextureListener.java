package com.hpplay.sdk.sink.business.widget;

import android.graphics.SurfaceTexture;

public class DynamicSurfaceTextureListener implements android.view.TextureView.SurfaceTextureListener {
    public DynamicSurfaceTextureListener(DynamicSurfaceView p0) {
    }
    public boolean onSurfaceTextureDestroyed(SurfaceTexture p0) {
        return false;
    }
    public void onSurfaceTextureUpdated(SurfaceTexture p0) {
    }
    public void onSurfaceTextureAvailable(SurfaceTexture p0, int p1, int p2) {
    }
    public void onSurfaceTextureSizeChanged(SurfaceTexture p0, int p1, int p2) {
    }
}
