package com.ralsadex.MultiScreenInteraction_TV;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A device's SurfaceView holder has the view's Surface (Robolectric's has none), valid while the view is
 * shown in a window: it is made as on a texture (Start.TextureSurfaces), and nothing is drawn on it.
 */
@Implements(SurfaceView.class)
public class HolderSurfaces extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    private class Holder extends FakeSurfaceHolder {
        private Surface surface = new Surface();

        @Override
        public Surface getSurface() {
            boolean shown = realView.isAttachedToWindow() && realView.isShown() && realView.getWidth() > 0
                    && realView.getHeight() > 0;
            if (shown != surface.isValid()) {
                surface.release();
                surface = shown ? new Surface(new SurfaceTexture(0)) : new Surface();
            }
            return surface;
        }
    }
}
