package com.ralsadex.ff.component.utils.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Version of an installed package: -1 / "" when it is not installed. */
public final class ThreadCount {
    private ThreadCount() {
    }

    private static PackageInfo info(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(String packageName) {
        PackageInfo info = info(packageName);
        return info == null ? "" : info.versionName;
    }
}
