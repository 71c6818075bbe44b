package com.ralsadex.multiscreeninteractiontv;

import android.util.Log;

/** The app's log: every message goes to logcat under the app's tag and the caller's. */
public class Logger {
    private static final String TAG = "MultiScreen";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void i(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void e(String tag, Throwable error) {
        Log.e(TAG, tag, error);
    }
}
