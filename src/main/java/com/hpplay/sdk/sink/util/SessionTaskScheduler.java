package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.os.Looper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a DelayedCastCallback once on the main thread after a delay, keyed by a
 * cast session ID or by one of the task numbers below. Scheduling a key again replaces its pending
 * task; a task that must repeat schedules itself again.
 */
public class SessionTaskScheduler {
    private static final String TAG = "SessionTaskScheduler";
    public static final int TASK_HEARTBEAT = 1;
    public static final int TASK_SECONDARY = 2;
    public static final int TASK_AUDIO_TIMEOUT = 3;
    public static final int AUDIO_TIMEOUT_TASK = 4;
    public static final int TYPE_PLAY = 5;
    private static SessionTaskScheduler sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, Runnable> pending = new HashMap<>();

    public static synchronized SessionTaskScheduler getInstance() {
        if (sInstance == null) {
            sInstance = new SessionTaskScheduler();
        }
        return sInstance;
    }

    public boolean cancel(String sessionId) {
        return remove(sessionId);
    }

    public boolean cancel(int task) {
        return remove(task);
    }

    /** Runs the task pending under type now instead of at its time. */
    public void start(int type) {
        runNow(type);
    }

    /** Runs the task pending for the session now instead of at its time; false if none waits. */
    public boolean start(String sessionId) {
        return runNow(sessionId);
    }

    private boolean runNow(Object key) {
        Runnable task;
        synchronized (pending) {
            task = pending.get(key);
        }
        if (task != null) {
            handler.removeCallbacks(task);
            task.run();
        }
        return task != null;
    }

    public void schedule(String sessionId, long delayMs, DelayedCastCallback callback) {
        post(sessionId, delayMs, callback);
    }

    public void schedule(int task, int delayMs, DelayedCastCallback callback) {
        post(task, delayMs, callback);
    }

    public void schedule(int task, long delayMs, DelayedCastCallback callback) {
        post(task, delayMs, callback);
    }

    private void post(final Object key, long delayMs, final DelayedCastCallback callback) {
        if (key == null || callback == null) {
            SinkLog.w(TAG, "schedule ignore, key: " + key + " callback: " + callback);
            return;
        }
        remove(key);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                callback.run();
            }
        };
        synchronized (pending) {
            pending.put(key, task);
        }
        handler.postDelayed(task, delayMs);
    }

    private boolean remove(Object key) {
        Runnable task;
        synchronized (pending) {
            task = pending.remove(key);
        }
        if (task != null) {
            handler.removeCallbacks(task);
        }
        return task != null;
    }
}
