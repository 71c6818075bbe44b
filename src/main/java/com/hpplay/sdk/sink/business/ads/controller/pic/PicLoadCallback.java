package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.graphics.Bitmap;

import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

/** The ad picture loaded (the ad starts) or not (the ad fails). */
public class PicLoadCallback implements ImageLoadCallback {
    private final PicADController controller;
    private final boolean isSecondAD;

    public PicLoadCallback(PicADController controller, boolean isSecondAD) {
        this.controller = controller;
        this.isSecondAD = isSecondAD;
    }

    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            controller.onShowSuccess(isSecondAD);
        } else {
            controller.notifyError();
        }
    }
}
