package com.ralsadex.component.middleware.util;

import android.content.Context;

import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.tcast.utils.GlobalLifecycleObserver;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs background tasks on a shared pool; a task still queued or running can be removed. Also
 * sends the app behind an app it launched.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<Runnable, Future<?>> tasks = new ConcurrentHashMap<>();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(() -> {
            try {
                task.run();
            } finally {
                tasks.remove(task);
            }
        }, null);
        tasks.put(task, future);
        pool.execute(future);
    }

    public void remove(Runnable task) {
        if (task == null) {
            return;
        }
        Future<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(true);
        }
    }

    /** Runs a task (e.g. a phone's launch request) on the shared pool. */
    public static void execute(Context context, Runnable task) {
        INSTANCE.execute(task);
    }

    /** Sends this app's screen behind what it has just launched. */
    public static void moveToBackground(Context context) {
        BaseActivity top = GlobalLifecycleObserver.getTopActivity();
        if (top != null) {
            top.runOnUiThread(() -> top.moveTaskToBack(true));
        }
    }
}
