package com.ralsadex.ff.component.animer.glow.view.utils;

import android.util.Log;

/**
 * Logging of the glow views, quiet unless {@link #sDebug} is set.
 */
public class LogUtil {
    public static boolean sDebug = false;

    public static void i(String tag, String msg) {
        if (sDebug) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
