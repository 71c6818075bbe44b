// Stands in for the mars-xlog log facade (not served): lines go to logcat.
package com.tencent.mars.xlog;

import android.util.Log;

public class TLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
