/*
 * Picks where the downloaded update APK is written. getAPKPath asks isUseSDPath, which chooses
 * external storage only when the CommonUpdateService instance's getUseDataPath flag is false, the
 * storage is mounted and the package holds WRITE_EXTERNAL_STORAGE; otherwise the app's private
 * files directory is used. Both paths end in the application package name plus "_new.apk", so a
 * later download lands on the same file name.
 */
package com.ralsadex.commonupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralsadex.commonupdate.update.CommonUpdateService;

/**
 * 下载文件路径
 */
public class GetApkPathUtil {
    private static final String TAG = LogHelper.makeLogTag(GetApkPathUtil.class);

    /**
     * 检验外部SD卡的状态
     *
     * @return true: 可用 false: 不可用
     */
    public static boolean availableMedia() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
        // false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * APK的下载路径
     */
    public static String getAPKPath(Context context) {
        if (isUseSDPath(context)) {
            LogHelper.d(TAG, "get SD apk path");
            return getSDApkPath(context);
        } else {
            LogHelper.d(TAG, "get data apk path");
            return getDataApkPath(context);
        }
    }

    /**
     * 获取存放在 data/data 目录下 的保存路径
     */
    public static String getDataApkPath(Context context) {
        // A null context leaves this empty string as the result, so callers get "" rather than an
        // exception.
        String path = "";
        if (context != null) {
            LogHelper.d(TAG, "safe show data");
            path = context.getFilesDir().getAbsolutePath();
            LogHelper.d(TAG, "mPackageName=" + context.getApplicationContext().getPackageName());
            // For package a.b with files dir /data/data/a.b/files this gives
            // /data/data/a.b/files/a.b_new.apk.
            path += "/" + context.getApplicationContext().getPackageName() + "_new.apk";
        }// end context
        LogHelper.d(TAG, "return path ");
        return path;
    }

    /**
     * 获取存放在SD卡根目录下的路径
     */
    public static String getSDApkPath(Context context) {
        String path = "";
        if (context != null) {
            path = Environment.getExternalStorageDirectory().getPath();
            LogHelper.d(TAG, "safe show sd");
            LogHelper.d(TAG, "mPackageName=" + context.getApplicationContext().getPackageName());
            path += "/" + context.getApplicationContext().getPackageName() + "_new.apk";
        }// end context
        LogHelper.d(TAG, "return path ");
        return path;
    }

    /**
     * 是存放在固定路径下 还是 SD
     *
     * @return true 存放到sd; false 存放到固定路径下
     */
    public static boolean isUseSDPath(Context context) {
        boolean hasPermission = false;
        // Unlike the path helpers, context is used here without a null check, so it must be
        // non-null.
        int result = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
        if (result == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        // All three conditions must hold; the service flag is read first and short-circuits the
        // other checks.
        return !CommonUpdateService.getInstance(context).getUseDataPath() && availableMedia() && hasPermission;
    }
}
