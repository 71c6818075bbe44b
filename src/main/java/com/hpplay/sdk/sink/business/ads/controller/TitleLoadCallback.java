package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import android.view.View;

import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

/** The QR box's background is loaded: the QR code is shown on it. */
public class TitleLoadCallback implements ImageLoadCallback {
    private final QRADController controller;

    public TitleLoadCallback(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        if (controller.qrView != null) {
            controller.qrView.setVisibility(View.VISIBLE);
        }
    }
}
