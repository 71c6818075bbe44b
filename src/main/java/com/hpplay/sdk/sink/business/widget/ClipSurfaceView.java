package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.view.ViewGroup;

/** A SurfaceView measured at the explicit size of its layout params, like ClipTextureView. */
public class ClipSurfaceView extends android.view.SurfaceView {
    private int mWidth;
    private int mHeight;

    public ClipSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWidth = params.width;
        mHeight = params.height;
        super.setLayoutParams(params);
    }
}
