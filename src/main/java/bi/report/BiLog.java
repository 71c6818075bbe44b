package bi.report;

import android.util.Log;

/** Log of the BI reporter, under the tag BI_SDK. */
public final class BiLog {
    private static final String TAG = "BI_SDK";

    private BiLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
