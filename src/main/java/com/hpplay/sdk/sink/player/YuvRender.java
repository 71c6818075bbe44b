package com.hpplay.sdk.sink.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

/**
 * Draws I420 (YUV 4:2:0 planar) frames onto a Surface, scaled to the render size.
 */
public class YuvRender {
    private Surface mSurface;
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmap;
    private int[] mPixels;

    /** 0 when the surface can be drawn on, -1 otherwise. */
    public int createRender(Surface surface) {
        if (surface == null || !surface.isValid()) {
            return -1;
        }
        mSurface = surface;
        return 0;
    }

    public void setRenderSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Draws one frame of width x height at (x, y) of the render area. */
    public void renderYuv(byte[] data, int width, int height, int x, int y) {
        Surface surface = mSurface;
        if (surface == null || data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mPixels = new int[width * height];
        }
        int frame = width * height;
        int chroma = frame / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = (j / 2) * (width / 2) + i / 2;
                int yv = (data[j * width + i] & 0xff) - 16;
                int u = (data[frame + c] & 0xff) - 128;
                int v = (data[frame + chroma + c] & 0xff) - 128;
                int r = clamp((298 * yv + 409 * v + 128) >> 8);
                int g = clamp((298 * yv - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * yv + 516 * u + 128) >> 8);
                mPixels[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        mBitmap.setPixels(mPixels, 0, width, 0, 0, width, height);
        Canvas canvas = surface.lockCanvas(null);
        try {
            int w = mWidth > 0 ? mWidth : width;
            int h = mHeight > 0 ? mHeight : height;
            canvas.drawBitmap(mBitmap, null, new Rect(x, y, x + w, y + h), null);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /** The surface went away: nothing is drawn until a new one is given. */
    public void destroyRender() {
        mSurface = null;
    }

    public void releaseRender() {
        mSurface = null;
        mBitmap = null;
        mPixels = null;
    }
}
