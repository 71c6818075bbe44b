package com.hpplay.sdk.sink.util;

/**
 * A task SessionTaskScheduler runs when it is due; implementations are also Runnable, and their
 * run() is what is called.
 */
public interface DelayedCastCallback {
}
