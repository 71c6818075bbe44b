package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.graphics.Bitmap;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

public class PicLoadCallback implements ImageLoadCallback {
    public PicLoadCallback() {
    }
    public void onLoadBitmap(Bitmap p0) {
    }
}
