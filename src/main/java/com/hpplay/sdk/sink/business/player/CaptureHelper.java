package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.DecoderGLSurface;

public class CaptureHelper {
    public CaptureHelper() {
    }
    public int capture() {
        return 0;
    }
    public int snapshot() {
        return 0;
    }
    public Object bindSurface(DecoderGLSurface p0) {
        return null;
    }
    public Object setDecoderGLSurface(DecoderGLSurface p0) {
        return null;
    }
    public Object onSurfaceChanged(int p0, int p1) {
        return null;
    }
}
