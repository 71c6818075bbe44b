package com.ralsadex.allcast.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getCachedPool() {
        return CACHED_POOL;
    }
}
