package com.ralsadex.MultiScreenInteraction_TV;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's list of running services (ActivityManager.getRunningServices), which Robolectric leaves
 * empty: the app's services that the device started (the start, TvHost.runStarted) and that have not
 * stopped since, and those that a client binds.
 */
@Implements(ActivityManager.class)
public class RunningServices extends ShadowActivityManager {
    private static final Map<ComponentName, Service> STARTED = new ConcurrentHashMap<>();
    private static final Set<ComponentName> STOPPED = ConcurrentHashMap.newKeySet();

    /** The device hands the service a start: it runs until it stops itself or is stopped. */
    public static void started(Service service) {
        ComponentName component = new ComponentName(service, service.getClass());
        STOPPED.remove(component);
        STARTED.put(component, service);
    }

    /** The app stops the service (stopService). */
    public static void stopped(Intent intent) {
        ResolveInfo found = intent.getComponent() != null ? null
                : RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        ComponentName component = found == null ? intent.getComponent()
                : new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
        if (component != null) {
            STOPPED.add(component);
        }
    }

    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        Set<ComponentName> running = new LinkedHashSet<>();
        STARTED.forEach((component, service) -> {
            if (!shadowOf(service).isStoppedBySelf() && !STOPPED.contains(component)) {
                running.add(component);
            }
        });
        // Robolectric's real binding keeps a record of each bound service (and of those the start started).
        Object real = Start.realBoundServices();
        synchronized (real) {
            Map<ComponentName, Object> records = ReflectionHelpers.getField(real, "records");
            for (ComponentName component : records.keySet()) {
                if (!STARTED.containsKey(component)) {
                    running.add(component);
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ComponentName component : running) {
            if (list.size() == maxNum) {
                break;
            }
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = component;
            info.pid = Process.myPid();
            info.uid = Process.myUid();
            info.process = component.getPackageName();
            info.started = STARTED.containsKey(component);
            list.add(info);
        }
        return list;
    }

    @Resetter
    public static void reset() {
        STARTED.clear();
        STOPPED.clear();
        ShadowActivityManager.reset();
    }
}
