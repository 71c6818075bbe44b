package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.DecoderGLSurface;

/**
 * Takes snapshots of what the GL decoder surface shows, at the size of the view's surface (or
 * 1280x720 before one is known); the picture arrives at the surface's snapshot listener.
 */
public class CaptureHelper {
    private DecoderGLSurface decoderSurface;
    private int width = 1280;
    private int height = 720;

    public void setDecoderGLSurface(DecoderGLSurface surface) {
        decoderSurface = surface;
    }

    public void bindSurface(DecoderGLSurface surface) {
        setDecoderGLSurface(surface);
    }

    public void onSurfaceChanged(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    /** 0 when the snapshot was asked of the decoder, -1 without one. */
    public int snapshot() {
        if (decoderSurface == null) {
            return -1;
        }
        return decoderSurface.snapshot(width, height) ? 0 : -1;
    }

    public int capture() {
        return snapshot();
    }
}
