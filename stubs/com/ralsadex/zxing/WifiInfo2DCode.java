// Stands in for the TV firmware's QR code library: zxing draws the code, the logo sits in the middle.
package com.ralsadex.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class WifiInfo2DCode {
    public static Bitmap createCode(String message, Bitmap logo, int logoSize, int width, int height)
            throws WriterException {
        BitMatrix m = new QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, width, height);
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bm.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        if (logo != null && logoSize > 0) {
            Bitmap l = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
            new Canvas(bm).drawBitmap(l, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
        }
        return bm;
    }
}
