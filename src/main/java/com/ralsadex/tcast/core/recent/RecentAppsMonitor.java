package com.ralsadex.tcast.core.recent;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Watches the TV's recent tasks and tells its listener when the list of their apps changes. */
public class RecentAppsMonitor {
    private static final long POLL_MS = 3000;
    private final Context context;
    private final Set<String> ignored = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable listener;
    private List<String> last = new ArrayList<>();

    /** A recent task, by the app it belongs to. */
    public static class RecentTask {
        private final String packageName;

        RecentTask(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            List<String> now = packages(true, true);
            if (!now.equals(last)) {
                last = now;
                if (listener != null) {
                    listener.run();
                }
            }
            handler.postDelayed(this, POLL_MS);
        }
    };

    public RecentAppsMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        last = packages(true, true);
        handler.postDelayed(poll, POLL_MS);
    }

    public void stop() {
        handler.removeCallbacks(poll);
    }

    public void setOnRecentAppsChangeListener(Runnable listener) {
        this.listener = listener;
    }

    public void addIgnoredPackage(String packageName) {
        ignored.add(packageName);
    }

    /** The recent tasks, newest first, leaving out this app and/or the ignored packages. */
    public List<RecentTask> getRecentTasks(boolean excludeSelf, boolean excludeIgnored) {
        List<RecentTask> tasks = new ArrayList<>();
        for (String p : packages(excludeSelf, excludeIgnored)) {
            tasks.add(new RecentTask(p));
        }
        return tasks;
    }

    private List<String> packages(boolean excludeSelf, boolean excludeIgnored) {
        List<String> result = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return result;
        }
        for (ActivityManager.RecentTaskInfo info : am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE)) {
            ComponentName component = info.baseIntent == null ? null : info.baseIntent.getComponent();
            String p = component == null ? (info.baseIntent == null ? null : info.baseIntent.getPackage()) : component.getPackageName();
            if (p == null || result.contains(p)
                    || (excludeSelf && p.equals(context.getPackageName()))
                    || (excludeIgnored && ignored.contains(p))) {
                continue;
            }
            result.add(p);
        }
        return result;
    }
}
