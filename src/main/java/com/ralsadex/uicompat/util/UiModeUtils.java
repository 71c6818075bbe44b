package com.ralsadex.uicompat.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The TV's UI mode as the system settings hold it (40 is the elder mode), 0 when unset.
 */
public final class UiModeUtils {
    private static final String KEY_UI_MODE = "ui_mode";

    private UiModeUtils() {
    }

    public static int getMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), KEY_UI_MODE, 0);
    }
}
