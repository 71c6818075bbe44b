package com.ralsadex.component.middleware.util;

import android.util.Log;

/**
 * The middleware's logger. The short (d/i/w/e) and long (debug/info/warn/error) names write the
 * same levels; log() writes at debug level.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        e(tag, throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        e(tag, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        e(tag, throwable);
    }
}
