package com.hpplay.sdk.sink.feature;

public interface ISurfaceViewShowCallback {
    Object onDismissSurfaceView(String p0, boolean p1, String p2);
    Object onShowSurfaceView(String p0, boolean p1, String p2);
}
