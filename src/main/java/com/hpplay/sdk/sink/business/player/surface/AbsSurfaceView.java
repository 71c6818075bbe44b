package com.hpplay.sdk.sink.business.player.surface;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * A surface the players draw on (SurfaceView, TextureView or one chosen at run time): it reports
 * its creation and destruction to the listener and is laid out and scaled by the player view.
 */
public abstract class AbsSurfaceView implements ISurfaceView {
    protected ISurfaceListener mListener;

    public AbsSurfaceView(Context context, OutParameters playInfo) {
    }

    public void setSurfaceListener(ISurfaceListener listener) {
        mListener = listener;
    }

    /** The surface to render the given media type on, or null while none exists. */
    public abstract Surface getSurface(int mediaType);

    /** The views to add to the player view. */
    public abstract View[] getView();

    public abstract void setLayoutParameter(RelativeLayout.LayoutParams params);

    public boolean isCreated() {
        return getSurface(0) != null;
    }

    public void scale(double scale) {
    }

    /** 0 for a SurfaceView, 1 for a TextureView. */
    public int getCurrentSurfaceType() {
        return 0;
    }

    public void stop() {
    }
}
