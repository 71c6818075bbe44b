package com.ralsadex.component.middleware.util;

import android.app.ActivityManager;
import android.content.Context;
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
}
