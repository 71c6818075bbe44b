/*
 * Runs keyed background tasks on one shared thread pool. getInstance lazily builds the single
 * manager, and its constructor sizes the pool from the CPU count, then calls init to create the
 * executor and the key-to-Future map. addTask submits a callable and stores its Future under a
 * key, so removeTask can later cancel the task by that key. shutDown and shutDownNow stop the pool
 * and clear the executor reference.
 */
package com.ralsadex.tclnetplayerservice.thread;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadPoolManager {
    public static volatile ThreadPoolManager sInstance;
    public ThreadPoolExecutor mThreadPoolExecutor;
    public Map<String, Future<Integer>> mThreadFutureTaskMap;
    public int process;
    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveTime;


    // 使用 构造函数 + 加锁 进行 懒加载式的单例模式
    public ThreadPoolManager() {
        // 获取该 Android手机的cpu个数
        process = Runtime.getRuntime().availableProcessors();
        // With 4 processors this gives 9 core threads and a maximum of 40. Because the work queue
        // is an unbounded LinkedBlockingQueue, the pool never grows past the core size; extra
        // tasks wait in the queue instead.
        corePoolSize = process * 2 + 1;
        maxPoolSize = process * 10;
        // This value is in seconds, because init passes TimeUnit.SECONDS. Since
        // allowCoreThreadTimeOut is on, even core threads end after being idle this long.
        keepAliveTime=10;
        // 创建 线程池

        if (mThreadPoolExecutor == null) {
            synchronized (ThreadPoolManager.class) {
                if (mThreadPoolExecutor == null) {
                init();
                }
            }
        }
    }

    /**
     * 双重检测
     */
    public static ThreadPoolManager getInstance() {
        // The field is volatile, so the unlocked first check sees a fully built instance. The
        // second check inside the lock stops two racing callers from each building one.
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }
    public Future addTask(ThreadPoolCallable clllable, String key) {

        // submit wraps the callable in a FutureTask. The same Future is returned and stored, so
        // cancelling either one cancels the same task.
        Future<Integer> submit = mThreadPoolExecutor.submit(clllable);
        // A duplicate key replaces the earlier Future in the map, so removeTask then reaches only
        // the latest task for that key.
        Future<Integer> future = mThreadFutureTaskMap.put(key, submit);
        Logger.i("TclNetPlayerServer_Pri", "addTask = " + key);
        return submit;
    }
    public void init(){
        mThreadPoolExecutor =
                new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>()){
                    public boolean isPaused;
                    public ReentrantLock pauseLock = new ReentrantLock();
                    public Condition unpaused = pauseLock.newCondition();

                    // Each worker calls this before every task. While the pool is paused, the
                    // worker blocks on the condition until resumeThreadPool signals, so queued
                    // tasks wait but tasks already running carry on.
                    @Override
                    public void beforeExecute(Thread t, Runnable r) {//重写beforeExecute方法
                        pauseLock.lock();
                        try {
                            while (isPaused) unpaused.await();
                        } catch (InterruptedException ie) {
                            // await clears the interrupt flag when it throws, so this sets it
                            // again and the worker stays marked as interrupted.
                            t.interrupt();
                        }finally {
                            pauseLock.unlock();
                        }

                    }

                    public void pauseThreadPool() {//暂停线程池
                        pauseLock.lock();
                        try {
                            isPaused = true;
                        } finally {
                            pauseLock.unlock();
                        }
                    }

                    public void resumeThreadPool() {//恢复线程池
                        pauseLock.lock();
                        try {
                            isPaused = false;
                            // signalAll wakes every worker waiting in beforeExecute, since several
                            // may be parked at once.
                            unpaused.signalAll();
                        } finally {
                            pauseLock.unlock();
                        }
                    }
                };
        //初始化 保存 Future的容器
        mThreadFutureTaskMap = new HashMap<>();
        // 允许核心线程 超时自动关闭
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }


    // 删除 任务
    public boolean removeTask(String key) {
        // An unknown key returns false and leaves the map unchanged.
        if (mThreadFutureTaskMap.keySet().contains(key)) {
            Future<Integer> integerFuture = mThreadFutureTaskMap.get(key);
            // cancel(true) may interrupt a running task. It returns false if the task has already
            // finished, and in that case the entry stays in the map.
            if (!integerFuture.isCancelled()) {
                // 内部调用 cancel()
                boolean cancelResult = integerFuture.cancel(true);
                Logger.i("TclNetPlayerServer_Pri", "contains = " + key + " " + cancelResult);
                if (cancelResult) {
                    mThreadFutureTaskMap.remove(key);
                }
                return cancelResult;
            }else {

                // An entry that is already cancelled is dropped, yet the method still falls
                // through and returns false.
                mThreadFutureTaskMap.remove(key);
            }
        }
        return false;
    }
    /**
     * 终止线程池， 已经加入 线程池的任务 会执行完毕，无影响
     * 只停止 未加入任务
     */
    public void shutDown() {
        if (mThreadPoolExecutor != null) {
            // shutdown lets queued and running tasks finish but accepts no new ones.
            mThreadPoolExecutor.shutdown();
            mThreadPoolExecutor = null;
        }
    }
    /**
     * 立即终止线程池，线程池中 正在执行的任务全部cancel掉
     */
    public void shutDownNow() {
        if (mThreadPoolExecutor != null) {
            // shutdownNow interrupts running workers and drops tasks still in the queue.
            mThreadPoolExecutor.shutdownNow(); // 关闭线程池
            try {
                // This waits at most one microsecond for workers to end before the reference is
                // cleared.
                mThreadPoolExecutor.awaitTermination(1, TimeUnit.MICROSECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThreadPoolExecutor = null;
        }
    }
}
