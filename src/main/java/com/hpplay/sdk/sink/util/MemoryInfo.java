package com.hpplay.sdk.sink.util;

import android.content.Context;

public class MemoryInfo {
    public static int allocated;
    public static int deviceAvailable;
    public static int deviceTotal;
    public static int maxAvailable;
    public static int unused;
    public MemoryInfo() {
    }
    public static Object refresh(Context p0) {
        return null;
    }
}
