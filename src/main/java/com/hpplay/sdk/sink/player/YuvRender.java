package com.hpplay.sdk.sink.player;

import android.view.Surface;

public class YuvRender {
    public YuvRender() {
    }
    public Object destroyRender() {
        return null;
    }
    public Object releaseRender() {
        return null;
    }
    public int createRender(Surface p0) {
        return 0;
    }
    public Object setRenderSize(int p0, int p1) {
        return null;
    }
    public Object renderYuv(byte[] p0, int p1, int p2, int p3, int p4) {
        return null;
    }
}
