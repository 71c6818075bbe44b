package com.hpplay.sdk.sink.player;

public class FrameSurfaceTexture extends android.graphics.SurfaceTexture {
    public FrameSurfaceTexture(DecoderGLSurface p0, int p1) {
        super(p1);
    }
    public void release() {
    }
    public void updateTexImage() {
    }
    public void getTransformMatrix(float[] p0) {
    }
    public void setOnFrameAvailableListener(Object p0) {
    }
    public void setOnFrameAvailableListener(OnFrameAvailableListener p0) {
    }
}
