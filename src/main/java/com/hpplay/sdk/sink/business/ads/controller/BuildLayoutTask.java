package com.hpplay.sdk.sink.business.ads.controller;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hpplay.sdk.sink.util.Utils;

/** Draws the QR code of the ad's link (off the main thread); null when there is none. */
public class BuildLayoutTask implements java.util.concurrent.Callable<Bitmap> {
    private final QRADController controller;

    public BuildLayoutTask(QRADController controller) {
        this.controller = controller;
    }

    @Override
    public Bitmap call() throws Exception {
        String content = controller.effectiveBean == null ? null : controller.effectiveBean.qrUrl;
        if (content == null || content.isEmpty()) {
            return null;
        }
        int size = Math.max(64, Utils.getRelativeWidth(190));
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
