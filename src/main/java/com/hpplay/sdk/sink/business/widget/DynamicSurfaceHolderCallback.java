package com.hpplay.sdk.sink.business.widget;

import android.view.SurfaceHolder;

public class DynamicSurfaceHolderCallback implements android.view.SurfaceHolder.Callback {
    public DynamicSurfaceHolderCallback(DynamicSurfaceView p0) {
    }
    public void surfaceCreated(SurfaceHolder p0) {
    }
    public void surfaceDestroyed(SurfaceHolder p0) {
    }
    public void surfaceChanged(SurfaceHolder p0, int p1, int p2, int p3) {
    }
}
