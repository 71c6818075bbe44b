package com.hpplay.logwriter;

import android.util.Log;

/**
 * Prints the log writer's own failures to logcat (never back into the writer).
 */
final class Print {
    private Print() {
    }

    static void print(String tag, Throwable e) {
        Log.w(tag, e);
    }
}
