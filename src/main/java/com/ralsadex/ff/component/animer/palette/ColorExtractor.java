package com.ralsadex.ff.component.animer.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Picks the colours for a card's background from its picture: the average colour of its left
 * half and of its right half, darkened so that text stays readable on them.
 */
public class ColorExtractor {
    public interface Callback {
        void onColors(int[] colors);
    }

    private final Bitmap bitmap;

    private ColorExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ColorExtractor from(Bitmap bitmap) {
        return new ColorExtractor(bitmap);
    }

    /** Hands the two colours, left then right, to the callback on the calling thread. */
    public void extract(Callback callback) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        callback.onColors(new int[]{average(small, 0, 8), average(small, 8, 16)});
    }

    private static int average(Bitmap b, int fromX, int toX) {
        long r = 0, g = 0, bl = 0;
        int n = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                bl += Color.blue(c);
                n++;
            }
        }
        return Color.rgb((int) (r / n * 6 / 10), (int) (g / n * 6 / 10), (int) (bl / n * 6 / 10));
    }
}
