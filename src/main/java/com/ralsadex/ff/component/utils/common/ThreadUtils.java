package com.ralsadex.ff.component.utils.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static ExecutorService getIoExecutor() {
        return IO;
    }

    /** Runs doInBackground on the io pool and hands its result to onSuccess on the main thread. */
    public static <T> void executeTask(Task<T> task) {
        IO.execute(() -> {
            T result = task.doInBackground();
            MAIN.post(() -> task.onSuccess(result));
        });
    }

    public abstract static class Task<T> {
        public abstract T doInBackground();

        public void onSuccess(T result) {
        }
    }
}
