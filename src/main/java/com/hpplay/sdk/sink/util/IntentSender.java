package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Starts activities and sends broadcasts; a failure (no such activity, no permission) is logged
 * instead of thrown.
 */
public final class IntentSender {
    private static final String TAG = "IntentSender";

    private IntentSender() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SinkLog.w(TAG, "startActivity failed " + intent + " " + e);
            return false;
        }
    }

    public static boolean send(Context context, Intent intent) {
        return sendBroadcast(context, intent);
    }

    /** A broadcast meant for the system's components, sent to everyone like any other. */
    public static boolean sendSystemBroadcast(Context context, Intent intent) {
        return sendBroadcast(context, intent);
    }

    public static boolean sendBroadcast(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            SinkLog.w(TAG, "sendBroadcast failed " + intent + " " + e);
            return false;
        }
    }
}
