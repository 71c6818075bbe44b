package app.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools of the session server and the UDP publisher, one per thread priority
 * (android.os.Process values, e.g. -2 foreground, -4 display).
 */
final class ThreadPools {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, ExecutorService> sExecutors = new HashMap<>();

    private ThreadPools() {
    }

    static synchronized ExecutorService getExecutor(final int priority) {
        ExecutorService executor = sExecutors.get(priority);
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> new Thread(() -> {
                Process.setThreadPriority(priority);
                r.run();
            }, "tcast" + priority));
            sExecutors.put(priority, executor);
        }
        return executor;
    }
}
