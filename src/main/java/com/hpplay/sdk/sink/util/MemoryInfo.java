package com.hpplay.sdk.sink.util;

import android.app.ActivityManager;
import android.content.Context;

/** The app's heap and the device's memory in bytes, as last read by refresh. */
public class MemoryInfo {
    public static long allocated;
    public static long deviceAvailable;
    public static long deviceTotal;
    public static long maxAvailable;
    public static long unused;

    public static void refresh(Context context) {
        Runtime runtime = Runtime.getRuntime();
        allocated = runtime.totalMemory();
        unused = runtime.freeMemory();
        maxAvailable = runtime.maxMemory();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        deviceTotal = info.totalMem;
        deviceAvailable = info.availMem;
    }
}
