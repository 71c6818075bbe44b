package com.ralsadex.component.middleware.util;

import android.os.Build;

public final class DeviceCompat {
    private DeviceCompat() {
    }

    /** From Android R on, the display's real size comes from the window metrics. */
    public static boolean useRealMetrics() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
