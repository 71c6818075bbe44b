package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.view.SurfaceHolder;

public class ClipSurfaceView extends android.view.SurfaceView {
    public ClipSurfaceView(Context p0) {
        super(p0);
    }
    public SurfaceHolder getHolder() {
        return null;
    }
    public android.view.ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }
    public void setLayoutParams(android.view.ViewGroup.LayoutParams p0) {
    }
    public void setZOrderMediaOverlay(boolean p0) {
    }
}
