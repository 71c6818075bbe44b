package com.hpplay.sdk.sink.business.player;

import android.graphics.Bitmap;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

public class LocalPhotoListener implements ImageLoadCallback {
    public LocalPhotoListener(PhotoImageView p0) {
    }
    public void onLoadBitmap(Bitmap p0) {
    }
}
