package com.ralsadex.tcast.core.common;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralsadex.component.middleware.util.AppLogger;

import java.util.Map;

/**
 * Where the cast service's tracking events go: after init they are written to the log on a thread
 * of their own; events posted before init are dropped.
 */
public class EventCenter {
    private static final String TAG = "EventCenter";
    private static final EventCenter INSTANCE = new EventCenter();
    private Handler handler;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void post(String name, Map<String, String> params) {
        if (handler != null) {
            handler.post(() -> AppLogger.info(TAG, name + " " + params));
        }
    }
}
