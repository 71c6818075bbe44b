/*
 * Keeps the process alive for ten minutes after the observed lifecycle stops, then kills it unless
 * it has started again in the meantime. onBackground posts the shared suicideTask to a main-looper
 * handler with a 600000 ms delay (10 * 60 * 1000), and onForeground removes it. killApp runs later
 * on the main thread, re-reads the foreground flag, finishes the remembered top activity and ends
 * the process. The top activity is a static weak reference written by setTopActivity and read by
 * getTopActivity and killApp.
 */
package com.ralsadex.tcast.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.component.middleware.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 监听应用程序前后台状态变化的类，实现了生命周期接口。
 */
public class GlobalLifecycleObserver implements LifecycleObserver {

    private final Handler handler;

    private static WeakReference<BaseActivity> topActivity;

    private static volatile GlobalLifecycleObserver instance;

    /**
     * One fixed Runnable instance, so the removeCallbacks call in onForeground matches what
     * onBackground posted.
     */
    private final Runnable suicideTask = this::killApp;

    private boolean foreground = false;

    private GlobalLifecycleObserver() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static GlobalLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (GlobalLifecycleObserver.class) {
                if (instance == null) {
                    instance = new GlobalLifecycleObserver();
                }
            }
        }

        return instance;
    }

    public static BaseActivity getTopActivity() {
        WeakReference<BaseActivity> reference = topActivity;
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    // 仍在后台时关闭顶部 Activity 并结束当前进程
    private void killApp() {
        if (!foreground) {
            AppLogger.info("GlobalLifecycleObserver",
                "Suicide: PID=" + Process.myPid());
            WeakReference<BaseActivity> reference = topActivity;
            if (reference != null && reference.get() != null) {
                topActivity.get().finish();
            }
            // 结束进程前保存友盟统计数据
            MobclickAgent.onKillProcess(AppContextHolder.getContext());
            Process.killProcess(Process.myPid());
        }
    }

    public static void setTopActivity(BaseActivity activity) {
        AppLogger.info("GlobalLifecycleObserver",
                "setTopActivity: " + activity.getClass().getSimpleName());
        // activity must be non-null, since the log line above dereferences it; each call replaces
        // the previous reference.
        topActivity = new WeakReference<>(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        AppLogger.info("GlobalLifecycleObserver",
            "onBackground: " + Process.myPid());
        foreground = false;
        // 进入后台 10 分钟后结束进程
        handler.postDelayed(suicideTask, 10 * 60 * 1000L);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        AppLogger.info("GlobalLifecycleObserver",
            "onForeground: " + Process.myPid());
        foreground = true;
        // removeCallbacks drops every pending post of suicideTask, so one start cancels several
        // stops in a row.
        handler.removeCallbacks(suicideTask);
    }

}
