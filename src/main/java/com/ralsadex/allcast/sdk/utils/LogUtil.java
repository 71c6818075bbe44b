/*
 * Static facade over TLogger: initLog forwards every setting to TLogger.init, the level and
 * file-writing setters write TLogger's static fields, and the flush, close and console calls reach
 * the Xlog in TLogger.xlogInstance only while it is non-null. After stopLog clears that instance,
 * flushLog and setConsoleLogOpen do nothing until it is set again.
 */
package com.ralsadex.allcast.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;

import app.logging.tlog.core.TLogger;

public class LogUtil {
    /**
     * Levels run from VERBOSE 0 up to NONE 6 in order of severity.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /**
     * Values for the appenderMode argument of initLog.
     */
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    public static void initLog(Context ctx, boolean enableLogoOnDebugMode,
                               int appenderMode,
                               String logdir,
                               String fileNamePrefix,
                               String pubkey,
                               int logFileExpirationInDays,
                               int logLevel){
        TLogger.init(ctx, enableLogoOnDebugMode, appenderMode, logdir, fileNamePrefix, pubkey, logFileExpirationInDays, logLevel);
    }

    public static void flushLog(boolean isSync){
        if (TLogger.xlogInstance != null) {
            ((Xlog) TLogger.xlogInstance).appenderFlush(0L, isSync);
        }
    }

    public static void stopLog() {
        if (TLogger.xlogInstance != null) {
            ((Xlog) TLogger.xlogInstance).appenderClose();
        }
        // Cleared unconditionally, so a second stopLog only repeats this assignment.
        TLogger.xlogInstance = null;
    }

    public static void setLogLevel(int level){
        TLogger.logLevel = level;
        // The change is reported through Android's own log, whatever state TLogger is in.
        Log.w("TLog", "new log level: " + level);
    }

    public static void setWriteToFile(boolean isEnable){
        TLogger.enabled = isEnable;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        if (TLogger.xlogInstance != null) {
            ((Xlog) TLogger.xlogInstance).setConsoleLogOpen(0L, isOpen);
        }
    }

    public static void v(String tag, String msg){
        // v and w pass two extra arguments, null and true, which the d, i and e wrappers leave to
        // TLogger's shorter overloads.
        TLogger.verbose(tag, msg, null, true);
    }

    public static void d(String tag, String msg){
        TLogger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        TLogger.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        TLogger.warn(tag, msg, null, true);
    }

    public static void e(String tag, String msg) {
        TLogger.error(tag, msg);
    }
}
