package com.ralsadex.tcast.biz.manager;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

/** The cast service's background thread. */
public class WorkerThread extends HandlerThread {

    public WorkerThread(Context context) {
        super("tcast-worker", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /** Marks the thread a daemon, so it never keeps the process alive; call before start. */
    public void init() {
        setDaemon(true);
    }
}
