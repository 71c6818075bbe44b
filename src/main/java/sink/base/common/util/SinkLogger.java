package sink.base.common.util;

import android.util.Log;

/** The sink's log. While recording is on, debug lines are written too. */
public final class SinkLogger {
    private static volatile boolean recordLog;

    private SinkLogger() {
    }

    public static boolean setRecordLog(boolean start) {
        recordLog = start;
        return true;
    }

    public static void debug(String tag, String msg) {
        if (recordLog) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
