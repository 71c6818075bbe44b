package com.ralsadex.adsdk.ui.palyer;

import android.view.Surface;

/**
 * ELiveVideoView adds implementations as child views.
 */
public interface IRenderView {

    int TYPE_RENDER_SURFACE = 1;
    int TYPE_RENDER_TEXTURE = 2;
    //a render layout, must a View implement interface IRenderView
    //auto create and add view at runtime

    abstract class SurfaceListener {
        public abstract void onCreate(Surface surface);
    }

    void setListener(SurfaceListener mListener);

    /**
     * Returns null until the surface has been created.
     */
    Surface getmSurface();

    /**
     * Returns one of the TYPE_RENDER_* constants.
     */
    int getType();

}
