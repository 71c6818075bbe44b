// Stands in for the TV firmware's CI (common interface card) manager.
package com.ralsadex.tvmanager;

import android.content.Context;

public class TTvCiManager {
    private static final TTvCiManager INSTANCE = new TTvCiManager();

    public static TTvCiManager getInstance(Context context) {
        return INSTANCE;
    }

    /** 1 allows capture: no CI card is inserted that could forbid it. */
    public int isScreenCaptureAllowed() {
        return 1;
    }
}
