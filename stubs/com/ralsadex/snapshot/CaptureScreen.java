// Stands in for the TV firmware's video-plane capture: there is no display, so the frame is blank.
package com.ralsadex.snapshot;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class CaptureScreen {
    private static final CaptureScreen INSTANCE = new CaptureScreen();
    private Context context;

    public interface CaptureCallback {
        void captureRGB_callback(byte[] buffer, int size);
    }

    public static CaptureScreen getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Hands a JPEG of the requested size to the callback. */
    public void CapturePictureProcess(int width, int height, CaptureCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = out.toByteArray();
        callback.captureRGB_callback(data, data.length);
    }
}
