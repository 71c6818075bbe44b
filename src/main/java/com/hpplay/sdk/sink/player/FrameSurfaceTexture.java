package com.hpplay.sdk.sink.player;

import android.graphics.SurfaceTexture;

/** The texture the native decoder draws into; DecoderGLSurface makes it when native init asks for it. */
public class FrameSurfaceTexture extends SurfaceTexture {
    public FrameSurfaceTexture(DecoderGLSurface owner, int texName) {
        super(texName);
    }
}
