package com.ralsadex.tcast.remote.server;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The scheduler of the cast service's timed tasks; lives from the service's start to its stop. */
public class CastTaskScheduler {
    private static final CastTaskScheduler INSTANCE = new CastTaskScheduler();
    private ScheduledExecutorService executor;

    public static CastTaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
