package com.ralsadex.multiscreeninteractiontv.Utils;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public class DisPlayUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
