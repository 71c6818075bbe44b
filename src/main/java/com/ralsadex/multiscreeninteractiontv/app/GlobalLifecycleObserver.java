/*
 * Kills the app's own process after an observed lifecycle is destroyed, unless a start event comes
 * first. ON_START sets isForeground and cancels any pending kill. ON_DESTROY clears the flag and
 * posts the kill task to the main looper, where the task checks the flag again before acting.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralsadex.multiscreeninteractiontv.Logger;

public class GlobalLifecycleObserver implements LifecycleObserver {
    public static final String TAG = "GlobalLifecycleObserver";
    public boolean isForeground = false;
    /**
     * Volatile so that the double-checked locking in getInstance never returns a partly built
     * instance.
     */
    public static volatile GlobalLifecycleObserver sInstance = null;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public static GlobalLifecycleObserver getInstance() {
        if (sInstance == null) {
            synchronized (GlobalLifecycleObserver.class) {
                if (sInstance == null) {
                    sInstance = new GlobalLifecycleObserver();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks isForeground when it runs, so a start that arrives after the post but before the run
     * still prevents the kill.
     */
    public final Runnable suicideTask = new Runnable() {
        @Override
        public void run() {
            if (!isForeground) {
                Logger.d(TAG, "GlobalLifecycleObserver kill : " + android.os.Process.myPid());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Logger.d(TAG, "onForeground: " + android.os.Process.myPid());
        isForeground = true;
        // Removes a kill that was posted but has not run yet.
        mHandler.removeCallbacks(suicideTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onBackground() {
        Logger.d(TAG, "onBackground: " + android.os.Process.myPid());
        isForeground = false;
        // Posting instead of running inline lets the current event dispatch finish before the task
        // checks isForeground.
        mHandler.post(suicideTask);
    }
}
