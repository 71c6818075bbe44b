package com.ralsadex.component.middleware.util;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Runs background tasks on a shared pool; a task still queued or running can be removed. */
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

    /**
     * Takes the app's own tasks off the screen after it launched another app, so that the other
     * app stays in front and Back does not come back here.
     */
    public static void moveToBackground(android.content.Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }
}
