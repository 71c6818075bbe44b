// Stands in for the repackaged outside library class com.hpplay.common.log.LeLog of the cast SDK.
package com.hpplay.common.log;

import android.util.Log;

/** The common library's log: warnings go to logcat. */
public class LeLog {

    public static void w(String tag, Exception e) {
        Log.w(tag, e);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
