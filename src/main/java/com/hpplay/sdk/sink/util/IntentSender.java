package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentSender {
    public IntentSender() {
    }
    public static Object send(Context p0, Intent p1) {
        return null;
    }
    public static Object sendBroadcast(Activity p0, Intent p1) {
        return null;
    }
    public static Object sendBroadcast(Context p0, Intent p1) {
        return null;
    }
    public static Object sendSystemBroadcast(Activity p0, Intent p1) {
        return null;
    }
    public static Object startActivity(Context p0, Intent p1) {
        return null;
    }
}
