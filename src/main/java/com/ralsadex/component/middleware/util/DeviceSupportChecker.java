package com.ralsadex.component.middleware.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Device facts and system properties: the TV's name and id, whether a service runs, and the
 * platform properties (read and written through android.os.SystemProperties).
 */
public final class DeviceSupportChecker {
    private static final String TAG = "DeviceSupportChecker";
    private static final String PREFS = "middleware_device";
    private static final String MEDIA_PROTECT = "sys.tcl.mediaprotect";

    private DeviceSupportChecker() {
    }

    /** True on a device built as a TV ("tv" in ro.build.characteristics). */
    public static boolean isSupported() {
        return getSystemProperty("ro.build.characteristics", "").contains("tv");
    }

    /** Runs the task at once on the caller's thread; a failure is logged, not thrown. */
    public static void execute(Context context, Runnable task) {
        try {
            task.run();
        } catch (Exception e) {
            AppLogger.e(TAG, e);
        }
    }

    /** The name the TV shows to phones: the user's device name, else the model. */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Remembers what is being cast now; null clears it. */
    public static void updateCastInfo(Context context, String castInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cast_info", castInfo).apply();
    }

    public static boolean isServiceRunning(Context context, String className) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())
                        && context.getPackageName().equals(info.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            AppLogger.e(TAG, "getSystemProperty " + key + ": " + e);
            return def;
        }
    }

    public static boolean setSystemProperty(String key, String value) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
            return true;
        } catch (Exception e) {
            AppLogger.e(TAG, "setSystemProperty " + key + ": " + e);
            return false;
        }
    }

    /** The device name as advertised (plain) or as a config/interface name (spaces and symbols made '_'). */
    public static String getDeviceName(Context context, boolean interfaceForm) {
        String name = getDeviceName(context);
        return interfaceForm ? name.replaceAll("[^A-Za-z0-9_-]", "_") : name;
    }

    public static String getDeviceModel(Context context) {
        return getSystemProperty("ro.product.model", Build.MODEL);
    }

    public static boolean isReleaseBuild() {
        return "user".equals(Build.TYPE);
    }

    /** The release environment is a user build with debugging off. */
    public static boolean isReleaseEnv() {
        return isReleaseBuild() && !"1".equals(getSystemProperty("ro.debuggable", "0"));
    }

    /** Runs onUnsupported (when given) on a device that is not a TV. */
    public static void check(Context context, Runnable onUnsupported) {
        if (!isSupported() && onUnsupported != null) {
            execute(context, onUnsupported);
        }
    }

    /** Before another app's player starts: the screen is no longer protected for a cast. */
    public static void prepare(Context context) {
        setSystemProperty(MEDIA_PROTECT, "0");
    }

    /** A cast session started: its picture is protected from capture. */
    public static void onSessionStarted() {
        setSystemProperty(MEDIA_PROTECT, "2");
    }

    /** A video session stopped: protection ends and what was cast is forgotten. */
    public static void onVideoSessionStopped(Context context, String uri) {
        setSystemProperty(MEDIA_PROTECT, "0");
        updateCastInfo(context, null);
    }

    /** The launcher activity of this app. */
    public static String getMainActivityName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    /** The activity on top of the screen (a system app sees every task, others only their own), or "". */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }
}
