package com.ralsadex.ff.component.utils.common;

import android.content.pm.PackageManager;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** The installed package's version code, or -1 when it is not installed. */
    public static long getVersionCode(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
