package com.ralsadex.ff.component.utils.common;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread whose handler runs the posted jobs in order. */
public final class ThreadPoolUtils {
    private static Handler executor;

    private ThreadPoolUtils() {
    }

    public static synchronized Handler getExecutor() {
        if (executor == null) {
            HandlerThread thread = new HandlerThread("ThreadPoolUtils");
            thread.start();
            executor = new Handler(thread.getLooper());
        }
        return executor;
    }
}
