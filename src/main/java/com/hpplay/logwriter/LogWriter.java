/*
 * Process-wide singleton that buffers log lines in two in-memory queues, one for OS log text and
 * one for logcat text, and hands them to Cache. The public writeLog and writeLogcat methods only
 * post messages to one background HandlerThread. That thread queues each line and, when the queued
 * byte count would reach 500 KB, drains the queue into the cache first. startWrite sets the
 * directory and the collect type; flushLog, getLogFile and stopWrite drain the queues from the
 * caller's thread. stopWrite also releases the Cache, so the next drain builds a new one for the
 * current path.
 */
package com.hpplay.logwriter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LogWriter {

    private static final String TAG = "hpplay-java:LW";
    /**
     * 500 * 1024 = 512,000 bytes per queue.
     */
    public static final long MAX_CACHE_SIZE = 500 * 1024;
    public static final int LOG_DISABLE = 0;
    public static final int LOG_LELOG = 1;//lelog
    public static final int LOG_LOGCAT = 2;//logcat
    public static final int LOG_ALL = 100;//全部
    private static final int WHAT_WRITE_LOG = 1;
    private static final int WHAT_WRITE_LOGCAT = 11;
    /**
     * volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile LogWriter sLogWriter;
    private boolean isStartCollectLog = false;
    private volatile ConcurrentLinkedQueue<String> mLogQueue = new ConcurrentLinkedQueue();
    /**
     * Approximate byte count of queued lines, reset to 0 after each drain.
     */
    private volatile long mLogSize = 0;
    private volatile ConcurrentLinkedQueue<String> mLogcatQueue = new ConcurrentLinkedQueue();
    private volatile long mLogcatSize = 0;
    private Context mContext;
    private String mLogDirPath;
    private int mCollectType = LOG_ALL;
    /**
     * Started in the constructor, so every message is handled on this one thread in the order it
     * was sent.
     */
    private HandlerThread mLogThread = new HandlerThread("log write thread");
    private Handler mHandler;
    private Cache mCache;
    private ILogcatCollect mLogcat;

    private LogWriter() {
        mLogThread.start();
        mHandler = new Handler(mLogThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case WHAT_WRITE_LOG:
                            writeLogImpl(msg.obj.toString());
                            break;
                        case WHAT_WRITE_LOGCAT:
                            writeLogcatImpl(msg.obj.toString());
                            break;
                    }
                } catch (Exception e) {
                    Print.print(TAG, e);
                }
            }
        };
    }

    public static LogWriter getInstance() {
        if (sLogWriter == null) {
            synchronized (LogWriter.class) {
                if (sLogWriter == null) {
                    sLogWriter = new LogWriter();
                }
            }
        }
        return sLogWriter;
    }

    /**
     * synchronized because it runs both on the handler thread and on caller threads (flushLog,
     * getLogFile, stopWrite). The Cache is built lazily from mLogDirPath as it is at that moment.
     * The queue size is read once, so lines added during the loop wait for the next drain.
     */
    private synchronized void cacheLog() {
        try {
            if (mCache == null) {
                mCache = new Cache();
                mCache.setLogDir(mLogDirPath);
            }
            mCache.logWriteCheck();
            for (int i = 0, len = mLogQueue.size(); i < len; i++) {
                mCache.writeLog(mLogQueue.poll() + "\n");
            }
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    private synchronized void cacheLogcat() {
        if (mCache == null) {
            mCache = new Cache();
            mCache.setLogDir(mLogDirPath);
        }
        mCache.logcatWriteCheck();
        for (int i = 0, len = mLogcatQueue.size(); i < len; i++) {
            mCache.writeLogcat(mLogcatQueue.poll() + "\n");
        }
    }

    /**
     * With false, anything still in the queues is discarded rather than written.
     */
    private void closeTask(boolean isWriteCache) {
        try {
            if (isWriteCache) {
                //将内存的内容写到文件
                cacheLog();
                cacheLogcat();
            }
            mLogQueue.clear();
            mLogSize = 0;
            mLogcatQueue.clear();
            mLogcatSize = 0;
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    /**
     * Example: with 511,000 bytes queued and a 1,500-byte line, 512,500 >= 512,000, so the queue
     * is drained first, then the line is queued and the count becomes 1,500. Sizes use the
     * platform default charset.
     */
    final void writeLogImpl(String text) {
        try {
            int size = (text.getBytes()).length;
            // 内存超过500K后，写到文件
            if (mLogSize + size >= MAX_CACHE_SIZE) {
                // 写到缓存
                cacheLog();
                mLogSize = 0;
            }
            mLogQueue.add(text);
            mLogSize += size;
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    final void writeLogcatImpl(String text) {
        try {
            int size = (text.getBytes()).length;
            // 内存超过500K后，写到文件
            if (mLogcatSize + size >= MAX_CACHE_SIZE) {
                // 写到缓存
                cacheLogcat();
                mLogcatSize = 0;
            }
            mLogcatQueue.add(text);
            mLogcatSize += size;
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    /**
     * LOG_DISABLE and unknown types drain nothing.
     */
    public void flushLog() {
        switch (mCollectType) {
            case LOG_ALL:
                //将内存的内容写到文件
                cacheLog();
                cacheLogcat();
                break;
            case LOG_LOGCAT:
                cacheLogcat();
                break;
            case LOG_LELOG:
                cacheLog();
                break;
        }
    }

    public String getLogDirPath() {
        return mLogDirPath;
    }

    /**
     * Drains both queues regardless of the collect type, then zips the whole directory, both
     * subfolders included.
     */
    public void getLogFile(String fileOut) {
        cacheLog();
        cacheLogcat();
        FileUtils.zipFolder(mLogDirPath, fileOut);
    }

    public boolean isStartCollectLog() {
        return isStartCollectLog;
    }

    public void setLogCat(ILogcatCollect logcat) {
        mLogcat = logcat;
    }

    public void startWrite(Context context, String logPath) {
        startWrite(context, logPath, LOG_ALL);
    }

    /**
     * Logcat collection stops before the final drain so no new lines arrive during it. Releasing
     * and nulling the Cache closes the files.
     */
    public void stopWrite() {
        isStartCollectLog = false;
        if (mLogcat != null) {
            mLogcat.stop();
        }
        closeTask(true);
        if (mCache != null) {
            mCache.release();
            mCache = null;
        }
    }

    /**
     * The default type is LOG_ALL, so lines are posted even before startWrite. startWrite's
     * closeTask(false) then discards whatever has already reached the queues.
     */
    public synchronized void writeLog(String text) {
        if (mCollectType == LOG_DISABLE) {
            return;
        }
        try {
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_WRITE_LOG, text));
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    public void writeLogcat(String text) {
        if (mCollectType == LOG_DISABLE) {
            return;
        }
        try {
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_WRITE_LOGCAT, text));
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    /**
     * Returns silently if already started, or if given a null context or an empty path. The type
     * decides what flushLog drains and whether the logcat collector is started.
     */
    public void startWrite(Context context, String logPath, int type) {
        if (isStartCollectLog) {
            return;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        mContext = context;
        mLogDirPath = logPath;
        mCollectType = type;
        closeTask(false);
        isStartCollectLog = true;

        /**
         * 收集logcat日志
         */
        if (type == LOG_LOGCAT || type == LOG_ALL) {
            if (mLogcat != null) {
                mLogcat.start();
            }
        }
    }
}
