package com.ralsadex.component.middleware.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

/**
 * Starts activities and services and sends broadcasts, logging instead of throwing when the
 * system refuses (no target, background start not allowed, ...).
 */
public final class IntentLauncher {
    private static final String TAG = "IntentLauncher";

    private IntentLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    public static boolean startService(Context context, Intent intent) {
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    /** Starts a service that puts itself in the foreground; from Android O on it must be started so. */
    public static boolean startServiceCompat(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return context.startForegroundService(intent) != null;
            }
            return context.startService(intent) != null;
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    public static boolean stopService(Context context, Intent intent) {
        try {
            return context.stopService(intent);
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        try {
            return context.bindService(intent, connection, flags);
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    public static boolean sendBroadcast(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }

    public static boolean sendBroadcastWithPermission(Context context, Intent intent, String receiverPermission) {
        try {
            context.sendBroadcast(intent, receiverPermission);
            return true;
        } catch (Exception e) {
            AppLogger.e(TAG, e);
            return false;
        }
    }
}
