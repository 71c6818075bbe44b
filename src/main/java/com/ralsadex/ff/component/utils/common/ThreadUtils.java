package com.ralsadex.ff.component.utils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers: the main thread's handler.
 */
public final class ThreadUtils {
    private static volatile Handler sMainHandler;

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
