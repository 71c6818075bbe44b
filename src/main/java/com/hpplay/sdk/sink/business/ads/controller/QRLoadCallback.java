package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

public class QRLoadCallback implements ImageLoadCallback {
    public QRLoadCallback() {
    }
    public void onLoadBitmap(Bitmap p0) {
    }
}
