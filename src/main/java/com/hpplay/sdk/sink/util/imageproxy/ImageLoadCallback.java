package com.hpplay.sdk.sink.util.imageproxy;

import android.graphics.Bitmap;

/**
 * Told the bitmap loaded for a view, or null when it could not be loaded.
 */
public interface ImageLoadCallback {
    void onLoadBitmap(Bitmap bitmap);
}
