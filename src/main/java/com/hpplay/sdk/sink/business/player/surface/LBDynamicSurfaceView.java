/*
 * Adapts a DynamicSurfaceView to the AbsSurfaceView contract, so the player can render into a
 * widget that can switch between a SurfaceView and a TextureView. The constructor registers a
 * listener on the widget and then calls init. That listener passes each creation and destruction
 * event on to the inherited mListener, with this wrapper, not the inner view, as the source. The
 * surface, creation state, views, layout, scale and surface type are all delegated to the widget.
 */
package com.hpplay.sdk.sink.business.player.surface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.widget.DynamicSurfaceView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LBDynamicSurfaceView extends AbsSurfaceView {
    private static final String TAG = "LBDynamicSurfaceView";

    private Context mContext = null;
    private OutParameters mPlayInfo = null;
    private DynamicSurfaceView mSurfaceView = null;

    public LBDynamicSurfaceView(Context context, OutParameters playInfo) {
        super(context, playInfo);
        mContext = context;
        mPlayInfo = playInfo;
        mSurfaceView = new DynamicSurfaceView(context);
        // mListener is read each time an event arrives, not when this listener is built, so a
        // listener set on the wrapper later still gets the events.
        mSurfaceView.setSurfaceListener(new ISurfaceListener() {
            @Override
            public void surfaceCreated(ISurfaceView view) {
                SinkLog.i(TAG, "surfaceCreated " + mListener);
                if (mListener != null) {
                    mListener.surfaceCreated(LBDynamicSurfaceView.this);
                }
            }

            @Override
            public void surfaceDestroyed(ISurfaceView view) {
                SinkLog.i(TAG, "surfaceDestroyed " + mListener);
                if (mListener != null) {
                    mListener.surfaceDestroyed(LBDynamicSurfaceView.this);
                }
            }
        });
        mSurfaceView.init();
    }

    @Override
    public Surface getSurface(int mediaType) {
        if (mSurfaceView == null) {
            return null;
        }
        return mSurfaceView.getSurface();
    }

    /**
     * 动态切换SurfaceView和TextureView
     */
    public Surface changeSurface(int videoWidth) {
        if (mSurfaceView == null) {
            return null;
        }
        return mSurfaceView.changeSurface(videoWidth);
    }

    @Override
    public boolean isCreated() {
        if (mSurfaceView == null) {
            return false;
        }
        return mSurfaceView.isCreated();
    }

    @Override
    public View[] getView() {
        // Returns the inner SurfaceView, the cached ImageView and the TextureView in that order,
        // so every view the widget may show is handed to the caller.
        return new View[]{mSurfaceView.getSurfaceView(), mSurfaceView.getCacheImgView(), mSurfaceView.getTextureView()};
    }

    @Override
    public void setLayoutParameter(RelativeLayout.LayoutParams params) {
        mSurfaceView.setLayoutParams(params);
    }

    @Override
    public void scale(double scale) {
        // The double scale is narrowed to float for the widget.
        mSurfaceView.scale((float) scale);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView.getSurfaceView();
    }

    public TextureView getTextureView() {
        return mSurfaceView.getTextureView();
    }

    public ImageView getCacheView() {
        return mSurfaceView.getCacheImgView();
    }

    public boolean showDynamicSurfaceView() {
        return mSurfaceView != null ? mSurfaceView.showDynamicSurfaceView() : false;
    }

    @Override
    public int getCurrentSurfaceType() {
        // Reports whichever surface kind the widget is using right now. LBSurfaceView and
        // LBTextureView return fixed values instead.
        return mSurfaceView.getSurfaceType();
    }

    @Override
    public void stop() {

    }
}
