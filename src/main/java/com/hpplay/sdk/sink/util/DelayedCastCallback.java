package com.hpplay.sdk.sink.util;

/** A task SessionTaskScheduler runs (run()) when it is due. */
public interface DelayedCastCallback extends Runnable {
}
