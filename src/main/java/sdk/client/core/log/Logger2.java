/*
 * Writes debug and warning messages under one fixed log tag, prefixing each with the caller's tag
 * and a hyphen.
 */
package sdk.client.core.log;

import android.util.Log;

public class Logger2 {

    public static void debug(String tag, String message) {
        Log.d("TTVS_LOG", tag + "-" + message);
    }

    public static void warn(String tag, String message) {
        Log.w("TTVS_LOG", tag + "-" + message);
    }

}
