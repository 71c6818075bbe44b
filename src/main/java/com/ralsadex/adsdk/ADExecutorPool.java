/*
 * Lazily created, process-wide fixed thread pool for background SDK work: instance() builds it
 * with ten threads and execute() hands tasks to it. A private factory names the threads and sets
 * their priority, and tasks beyond the busy threads wait in a bounded queue.
 */
package com.ralsadex.adsdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ADExecutorPool {
    private ExecutorService mExecute;
    private static ADExecutorPool sPool;

    /**
     * Core and maximum size are both capacity, so the pool never grows past it and core threads
     * are not timed out; once the 10000-slot queue is full, ThreadPoolExecutor's default handler
     * rejects further tasks with an exception.
     */
    public static Executor createExecutor(final int capacity, final int threadPriority) {
        final int poolSize = capacity;
        final int maxPoolSize = capacity;
        final long keepAliveTime = 0L;
        final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10000);
        final ThreadFactory threadFactory = createThreadFactory(threadPriority, "ad-pool-");
        return new ThreadPoolExecutor(poolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new DefaultThreadFactory(threadPriority, threadNamePrefix);
    }

    public void init(int count) {
        // Priority 1 equals Thread.MIN_PRIORITY; instance() calls this before returning, so
        // mExecute is set before execute can be reached through it.
        mExecute = (ExecutorService) createExecutor(count, 1);
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final ThreadGroup mGroup;
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final String mNamePrefix;
        private final int mThreadPriority;

        DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            mThreadPriority = threadPriority;
            mGroup = Thread.currentThread().getThreadGroup();
            // Each factory takes the next pool number; for example, the first one names its
            // threads ad-pool-1-thread-1, ad-pool-1-thread-2 and so on.
            mNamePrefix = threadNamePrefix + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(mGroup, r, mNamePrefix + mThreadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from the creating thread; this forces them to be
            // non-daemon either way.
            if (t.isDaemon()) t.setDaemon(false);
            t.setPriority(mThreadPriority);
            return t;
        }
    }

    public static ADExecutorPool instance() {
        synchronized (ADExecutorPool.class) {
            if (sPool == null) {
                sPool = new ADExecutorPool();
                final int pool_size = 10;
                sPool.init(pool_size);
            }
            return sPool;
        }
    }

    public void execute(Runnable r) {
        mExecute.execute(r);
    }

}
