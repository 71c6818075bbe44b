package com.ralsadex.ff.component.utils.common;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** {available, total} memory in KB. */
    public static long[] getMemoryInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return new long[]{info.availMem / 1024, info.totalMem / 1024};
    }
}
