/*
 * Routes log lines either to logcat or to the Mars xlog appender. init has effect only until
 * xlogInstance is set; it creates the Xlog instance, sets its retention and opens the appender.
 * The level methods write through Xlog.logWrite2 only when enabled is true, xlogInstance is set
 * and the caller's useLogcat flag is true, and otherwise fall back to logcat. Each level method
 * first checks logLevel against its own number, and an optional stack frame adds file, method and
 * line to the entry.
 */
package app.logging.tlog.core;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;

import app.util.AppUtils;

import app.session.ServiceMarker;

/**
 * 同时支持xlog和logcat。
 */
public class TLogger {
    /**
     * init never sets this, so until some caller sets it true every entry goes to logcat.
     */
    public static boolean enabled = false;
    /**
     * Each method runs only when logLevel is at least its own number: verbose 0, debug 1, info 2,
     * warn 3, error 4. The default 6 passes all of them.
     */
    public static int logLevel = 6;
    /**
     * Non-null marks init as done. It is volatile because the log methods read it without the lock
     * that init holds.
     */
    public static volatile ServiceMarker xlogInstance = null;

    public static synchronized void init(Context context, boolean loadLibrary, int logLevel, String logDir, String logPrefix, String publicKey, int closeLogDays, int cacheDays) {
        if (xlogInstance != null) {
            return;
        }
        if (loadLibrary) {
            // Both libraries must be packaged with the app. If either is missing, init returns
            // with xlogInstance still null, so logging stays on logcat and a later init may try
            // again.
            if (context == null || !AppUtils.hasNativeLibrary(context, "libc++_shared.so") || !AppUtils.hasNativeLibrary(context, "libmarsxlog.so")) {
                Log.e("TLog", "so isn't exist");
                return;
            }
            // Load order matters for native dependencies: the shared C++ runtime goes in before
            // the library built against it.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        }

        xlogInstance = new Xlog();
        // Only 1 to 10 days set a max alive time, given in seconds: 3 days gives 3 * 86400 =
        // 259200. Other values leave Xlog's default.
        if (cacheDays > 0 && cacheDays < 11) {
            // The cast relies on xlogInstance holding the Xlog assigned just above.
            Xlog xlog = (Xlog) xlogInstance;
            long term = cacheDays;
            xlog.setMaxAliveTime(0, term * 24 * 60 * 60);
        }
        Xlog.XLogConfig config = new Xlog.XLogConfig();
        config.level = logLevel;
        config.logdir = logDir;
        config.nameprefix = logPrefix;
        config.pubkey = publicKey;
        // The appender's cachedays takes closeLogDays, while cacheDays only feeds the max alive
        // time above.
        config.cachedays = closeLogDays;
        Xlog.appenderOpen(config);
    }

    /**
     * Builds method(file:line) without the class name, so run, A.java, 42 gives run(A.java:42). A
     * negative line drops the :line part, and a missing file gives (Unknown Source) or (Unknown
     * Source:42).
     */
    public static String formatLocation(StackTraceElement stackTraceElement) {
        StringBuilder sb = new StringBuilder();
        sb.append(stackTraceElement.getMethodName());
        if (stackTraceElement.getFileName() != null) {
            int lineNumber = stackTraceElement.getLineNumber();
            sb.append("(");
            if (lineNumber < 0) {
                sb.append(stackTraceElement.getFileName());
            } else {
                sb.append(stackTraceElement.getFileName());
                sb.append(":");
                sb.append(stackTraceElement.getLineNumber());
            }
            sb.append(")");
        } else if (stackTraceElement.getLineNumber() < 0) {
            sb.append("(Unknown Source)");
        } else {
            sb.append("(Unknown Source:");
            sb.append(stackTraceElement.getLineNumber());
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * The short form passes no stack frame and a true useLogcat, so the entry goes to xlog once it
     * is ready.
     */
    public static void debug(String tag, String str) {
        debug(tag, str, (StackTraceElement) null, true);
    }

    public static void debug(String tag, String str, StackTraceElement stackTraceElement, boolean useLogcat) {
        if (logLevel >= 1) {
            if (!useLogcat || !enabled || xlogInstance == null) {
                if (stackTraceElement != null) {
                    Log.d(tag, formatLocation(stackTraceElement) + ": " + str);
                    return;
                }
                Log.d(tag, str);
                return;
            }
            if (stackTraceElement == null) {
                Xlog.logWrite2(0, 1, tag, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
                return;
            }
            Xlog.logWrite2(0, 1, tag, stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber(), Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
        }
    }

    public static void error(String tag, String str) {
        error(tag, str, (StackTraceElement) null, true);
    }

    /**
     * Same routing as debug, at xlog level 4 behind logLevel >= 4.
     */
    public static void error(String tag, String str, StackTraceElement stackTraceElement, boolean useLogcat) {
        if (logLevel >= 4) {
            if (!useLogcat || !enabled || xlogInstance == null) {
                if (stackTraceElement != null) {
                    Log.e(tag, formatLocation(stackTraceElement) + ": " + str);
                    return;
                }
                Log.e(tag, str);
                return;
            }
            if (stackTraceElement == null) {
                Xlog.logWrite2(0, 4, tag, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
                return;
            }
            Xlog.logWrite2(0, 4, tag, stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber(), Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
        }
    }

    public static void info(String tag, String str) {
        info(tag, str, (StackTraceElement) null, true);
    }

    /**
     * Same routing as debug, at level 2.
     */
    public static void info(String tag, String str, StackTraceElement stackTraceElement, boolean useLogcat) {
        if (logLevel >= 2) {
            if (!useLogcat || !enabled || xlogInstance == null) {
                if (stackTraceElement != null) {
                    Log.i(tag, formatLocation(stackTraceElement) + ": " + str);
                    return;
                }
                Log.i(tag, str);
                return;
            }
            if (stackTraceElement == null) {
                Xlog.logWrite2(0, 2, tag, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
                return;
            }
            Xlog.logWrite2(0, 2, tag, stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber(), Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
        }
    }

    /**
     * Same routing at level 0, which passes whenever logLevel is not negative.
     */
    public static void verbose(String tag, String str, StackTraceElement stackTraceElement, boolean useLogcat) {
        if (logLevel >= 0) {
            if (!useLogcat || !enabled || xlogInstance == null) {
                if (stackTraceElement != null) {
                    Log.v(tag, formatLocation(stackTraceElement) + ": " + str);
                    return;
                }
                Log.v(tag, str);
                return;
            }
            if (stackTraceElement == null) {
                Xlog.logWrite2(0, 0, tag, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
                return;
            }
            Xlog.logWrite2(0, 0, tag, stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber(), Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
        }
    }

    /**
     * Same routing at level 3.
     */
    public static void warn(String tag, String str, StackTraceElement stackTraceElement, boolean useLogcat) {
        if (logLevel >= 3) {
            if (!useLogcat || !enabled || xlogInstance == null) {
                if (stackTraceElement != null) {
                    Log.w(tag, formatLocation(stackTraceElement) + ": " + str);
                    return;
                }
                Log.w(tag, str);
                return;
            }
            if (stackTraceElement == null) {
                Xlog.logWrite2(0, 3, tag, "", "", 0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
                return;
            }
            Xlog.logWrite2(0, 3, tag, stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber(), Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), str);
        }
    }

}
