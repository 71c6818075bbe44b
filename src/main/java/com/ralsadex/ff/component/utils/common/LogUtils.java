package com.ralsadex.ff.component.utils.common;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String msg) { Log.e(TAG, msg); }

    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
}
