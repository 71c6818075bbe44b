/*
 * A SurfaceView renderer that hands its surface to a listener as soon as the holder reports it
 * created, and keeps it for getmSurface. Size changes and destruction are ignored, so getmSurface
 * keeps returning the last surface that was created. The surface uses a translucent pixel format.
 */
package com.ralsadex.adsdk.ui.palyer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralsadex.adsdk.database.SelfLog;

public class SurfaceRenderView extends SurfaceView implements IRenderView{
    private static final String TAG = "SurfaceRenderView";

    private IRenderView.SurfaceListener mOnListener;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    public SurfaceRenderView(Context context) {
        super(context);
        initView(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        SelfLog.show(TAG,"initVideoView");

        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The listener is called only if it was set before this callback. A listener set
                // later has to read getmSurface instead, as INIT_PLAYER in ELiveVideoView does.
                mSurface = holder.getSurface();
                if (mOnListener != null){
                    mOnListener.onCreate(mSurface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        //透明背景
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public Surface getmSurface() {
        return mSurface;
    }

    @Override
    public void setListener(IRenderView.SurfaceListener mOnListener) {
        // Setting a listener does not replay a surface that already exists.
        this.mOnListener = mOnListener;
    }

    @Override
    public int getType() {
        return TYPE_RENDER_SURFACE;
    }
}
