package com.hpplay.sdk.sink.business.widget;

import android.view.SurfaceHolder;

/** Tells a DynamicSurfaceView when its SurfaceView's surface comes and goes. */
public class DynamicSurfaceHolderCallback implements android.view.SurfaceHolder.Callback {
    private final DynamicSurfaceView owner;

    public DynamicSurfaceHolderCallback(DynamicSurfaceView owner) {
        this.owner = owner;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        owner.mSurfaceHolder = holder;
        owner.isSurfaceViewCreated = true;
        owner.notifyCreated();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        owner.isSurfaceViewCreated = false;
        owner.notifyDestroyed();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        owner.mSurfaceHolder = holder;
    }
}
