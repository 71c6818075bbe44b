package com.ralsadex.component.middleware.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;

public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** True when a presentation (secondary) screen is attached. */
    public static boolean isSecondaryScreen() {
        Context app = AppContext.get();
        DisplayManager dm = app == null ? null : (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        return dm != null && dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
