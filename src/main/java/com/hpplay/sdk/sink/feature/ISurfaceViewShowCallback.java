package com.hpplay.sdk.sink.feature;

public interface ISurfaceViewShowCallback {
    void onDismissSurfaceView(String p0, boolean p1, String p2);
    void onShowSurfaceView(String p0, boolean p1, String p2);
}
