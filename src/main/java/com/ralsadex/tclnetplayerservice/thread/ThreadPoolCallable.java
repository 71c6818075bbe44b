package com.ralsadex.tclnetplayerservice.thread;

import java.util.concurrent.Callable;

/**
 * A task for ThreadPoolManager; its result is a status code.
 */
public interface ThreadPoolCallable extends Callable<Integer> {
}
