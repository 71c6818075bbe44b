package com.hpplay.sdk.sink.upgrade.support;

import android.util.Log;

import com.hpplay.logwriter.ILogcatCollect;
import com.hpplay.logwriter.LogWriter;
import com.hpplay.sdk.sink.feature.ILogCallback;
import com.hpplay.sdk.sink.util.APIConstants;

/**
 * The SDK's log: prints to logcat and, while LogWriter collects, copies each line to it. The print
 * mode (0 all, 1 none to logcat, 2 errors only, 3 logcat collected) is set by updateLogPrintMode.
 */
public final class SinkLog {
    private static final String PREFIX = "hpplay-java:";
    private static volatile int sPrintMode = 0;
    private static volatile boolean sWriterEnabled = true;

    private SinkLog() {
    }

    public static void updateLogPrintMode(int mode) {
        sPrintMode = mode;
    }

    public static void setLogcatCollect(ILogcatCollect collect) {
        LogWriter.getInstance().setLogCat(collect);
    }

    public static void disableLogWriter() {
        sWriterEnabled = false;
        if (LogWriter.getInstance().isStartCollectLog()) {
            LogWriter.getInstance().stopWrite();
        }
    }

    public static void writeLog(String text) {
        if (sWriterEnabled && LogWriter.getInstance().isStartCollectLog()) {
            LogWriter.getInstance().writeLog(text);
        }
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    /** Info that is printed whatever the print mode. */
    public static void I(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
        writeLog(tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Throwable e) {
        print(Log.WARN, tag, null, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        print(Log.WARN, tag, msg, e);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        print(Log.ERROR, tag, msg, e);
    }

    private static void print(int level, String tag, String msg, Throwable e) {
        String text = msg == null ? Log.getStackTraceString(e)
                : (e == null ? msg : msg + "\n" + Log.getStackTraceString(e));
        int mode = sPrintMode;
        if (mode != 1 && (mode != 2 || level >= Log.ERROR)) {
            Log.println(level, PREFIX + tag, text);
        }
        writeLog(tag + ": " + text);
        ILogCallback callback = APIConstants.sLogCallback;
        if (callback != null) {
            callback.onLog(tag, text);
        }
    }
}
