package com.hpplay.sdk.sink.business.player;

import android.graphics.Bitmap;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

public class NetPhotoListener implements ImageLoadCallback {
    public NetPhotoListener(PhotoImageView p0, boolean p1, String p2) {
    }
    public void onLoadBitmap(Bitmap p0) {
    }
}
