/*
 * Wraps android.util.Log with a "CU_" tag prefix and a global switch. The level methods all pass
 * into log, which builds one message from the varargs and optional Throwable and prints it with
 * Log.println only while mIsLogSwitch is true; the message is built even when the switch is off.
 */
package com.ralsadex.commonupdate.utils;

import android.util.Log;

/**
 * 日志输出类，可以通知上层进行日志的开关。
 */
public class LogHelper {

    /**
     * Don't use this when obfuscating class names!
     */
    public static <T> String makeLogTag(Class<T> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * With a 3-character prefix and a limit of 23, names longer than 20 characters are cut to
     * their first 19, so a 25-character name yields a 22-character tag.
     */
    public static String makeLogTag(String str) {
        // If the TAG length exceeds the limit of MAX_LOG_TAG_LENGTH,
        // only the leading characters of the TAG are kept.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * These static fields are initialised when the class loads, before any makeLogTag call, even
     * though they are declared after it.
     */
    private static final String LOG_PREFIX = "CU_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static boolean mIsLogSwitch = true;

    public static void e(String tag, Object... msg) {
        log(tag, Log.ERROR, null, msg);
    }

    public static void e(String tag, Throwable t, Object... msg) {
        log(tag, Log.ERROR, t, msg);
    }

    public static void w(String tag, Object... msg) {
        log(tag, Log.WARN, null, msg);
    }

    public static void w(String tag, Throwable t, Object... msg) {
        log(tag, Log.WARN, t, msg);
    }

    public static void v(String tag, Object... msg) {
        log(tag, Log.VERBOSE, null, msg);
    }

    public static void d(String tag, Object... msg) {
        log(tag, Log.DEBUG, null, msg);
    }

    public static void i(String tag, Object... msg) {
        log(tag, Log.INFO, null, msg);
    }

    public static void log(String tag, int level, Throwable t, Object... msg) {
        String log;
        // Fast path for a single non-null message with no Throwable; otherwise all arguments are
        // joined with no separator, a null argument appears as "null", and the stack trace follows
        // on a new line.
        if (t == null && msg != null && msg.length == 1 && msg[0] != null) {
            log = msg[0].toString();
        } else {
            StringBuilder sb = new StringBuilder();
            if (msg != null) {
                for (Object m : msg) {
                    sb.append(m);
                }
            }
            if (t != null) {
                sb.append("\n").append(Log.getStackTraceString(t));
            }
            log = sb.toString();
        }
        if (mIsLogSwitch)
            Log.println(level, tag, log);
    }
}
