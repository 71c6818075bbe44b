package com.hpplay.sdk.sink.util.imageproxy;

import android.content.Context;

/**
 * Entry of the SDK's image loading: one request manager for the process.
 */
public final class ImageLoader {
    private static ImageRequestManager sManager;

    private ImageLoader() {
    }

    public static synchronized ImageRequestManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new ImageRequestManager(context.getApplicationContext());
        }
        return sManager;
    }

    public static ImageRequestManager with(Context context) {
        return getInstance(context);
    }
}
