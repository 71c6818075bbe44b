// Stands in for the mars-xlog native file logger (not served): lines go to logcat.
package com.tencent.mars.xlog;

import android.util.Log;

import app.session.ServiceMarker;

public class Xlog implements ServiceMarker {
    public static class XLogConfig {
        public int level;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public int cachedays;
    }

    public static void appenderOpen(XLogConfig config) {
    }

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
    }

    /** level: 0 verbose, 1 debug, 2 info, 3 warn, 4 error. */
    public static void logWrite2(long logInstancePtr, int level, String tag, String fileName, String funcName,
                                 int line, int pid, long tid, long mainTid, String log) {
        Log.println(Log.VERBOSE + Math.max(0, Math.min(level, 4)), tag, log);
    }

    public void appenderFlush(long logInstancePtr, boolean isSync) {
    }

    public void appenderClose() {
    }

    public void setConsoleLogOpen(long logInstancePtr, boolean isOpen) {
    }
}
