package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.os.Looper;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * While the host app wants the cast server running (from startServer to stopServer), checks it
 * every minute and starts it again when it is neither running nor being started or stopped.
 */
public class ServerWatcher {
    private static final String TAG = "ServerWatcher";
    private static final long PERIOD_MS = 60 * 1000;
    private static Handler sHandler;
    private static final Runnable CHECK = new Runnable() {
        @Override
        public void run() {
            ServerTaskManager manager = ServerTaskManager.getInstance();
            if (manager != null && !manager.isRunning() && !manager.isExecuting()) {
                SinkLog.w(TAG, "server is down, start it again");
                manager.startServer();
            }
            schedule();
        }
    };

    public static synchronized void start() {
        stop();
        sHandler = new Handler(Looper.getMainLooper());
        schedule();
    }

    private static synchronized void schedule() {
        if (sHandler != null) {
            sHandler.postDelayed(CHECK, PERIOD_MS);
        }
    }

    public static synchronized void stop() {
        if (sHandler != null) {
            sHandler.removeCallbacks(CHECK);
            sHandler = null;
        }
    }
}
