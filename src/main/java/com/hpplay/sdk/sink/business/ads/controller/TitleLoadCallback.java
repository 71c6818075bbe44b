package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

public class TitleLoadCallback implements ImageLoadCallback {
    public TitleLoadCallback() {
    }
    public void onLoadBitmap(Bitmap p0) {
    }
}
