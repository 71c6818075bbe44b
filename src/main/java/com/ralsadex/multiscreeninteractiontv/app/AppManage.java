/*
 * Lists, inspects, starts and uninstalls apps through PackageManager, and writes each listed app's
 * icon to an image file. getCustomApkInfo filters installed packages with two fixed lists:
 * third-party packages are kept unless they are on the hide list, and system packages are kept
 * only if they are on the display list. Each kept package becomes an AppInfo with its label,
 * version, icon, sizes from StorageStatsManager on Android O and later, and a PNG icon under
 * HttpConstans.SDPATH. getAppInfo builds the same record for one package without filtering and
 * writes a JPEG instead. getInstance supplies the shared object, and uninstallApp works on its own
 * thread and reports its result by broadcast.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.ralsadex.ff.component.utils.common.MemThreshold;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.util.BroadcastUtils;
import com.ralsadex.multiscreeninteractiontv.httpserver.HttpConstans;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用管理类
 *
 */
public class AppManage {
    public static final String TAG = "AppManage";
    public String installPackageName;
    public String installFilepath;
    public static final int DISPLAYPROGRESS = 0;
    public static final int UNDISPLAYPROGRESS = 1;
    /**
     * 安装应用名称
     */
    public String installApkName;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static AppManage mAppManage = null;

    /**
     * Creates the instance lazily. The outer null check skips the lock once an instance exists,
     * and the inner check, made under the class lock, stops two threads that both saw null from
     * creating two instances.
     */
    public static AppManage getInstance() {
        if (mAppManage == null) {
            synchronized (AppManage.class) {
                if (mAppManage == null) {
                    mAppManage = new AppManage();
                }
            }
        }
        return mAppManage;
    }

    /**
     * Third-party packages named in this fixed list are left out of getCustomApkInfo. The context
     * argument is not read.
     */
    private List<String> getHidePackage(Context context) {
        Logger.d(TAG, "gethidePackage     ");
        List<String> hideapp = new ArrayList<>();
        hideapp.add("com.ralsadex.bi");
        hideapp.add("com.ralsadex.cyberui");
        return hideapp;
    }

    /**
     * 获取显示应用package
     *
     * @param context
     * @return
     */
    private List<String> getDisplayPackage(Context context) {
        Logger.d(TAG, "getDisplayPackage     ");
        // System packages appear in getCustomApkInfo only if they are named here. The caller's own
        // package is always included, read from the context.
        List<String> displayapp = new ArrayList<>();
        displayapp.add("com.ralsadex.gamecenter");
        displayapp.add(context.getPackageName());
        displayapp.add("com.ralsadex.tv.jtq");
        displayapp.add("com.ralsadex.ui_mediaCenter");
        displayapp.add("com.ralsadex.weixin");
        displayapp.add("com.ralsadex.tvweishi");
        displayapp.add("com.rainbowex");
        displayapp.add("com.ralsadex.settings");
        displayapp.add("com.android.wfdsink");
        displayapp.add("com.ralsadex.tshop");
        displayapp.add("com.android.vending");
        displayapp.add("com.ralsadex.tv");
        displayapp.add("com.google.android.play.games");
        displayapp.add("com.google.android.videos");
        displayapp.add("com.google.android.music");
        displayapp.add("com.google.android.youtube.tv");
        displayapp.add("com.ralsadex.ui_mediaCenter");
        displayapp.add("com.ralsadex.partnercustomizer");
        displayapp.add("com.netflix.ninja");
        displayapp.add("com.ralsadex.notereminder");
        return displayapp;
    }

    /**
     * Reads one package name per row from the packageName column of a content provider's blacklist
     * table. A null or empty cursor gives an empty list. Any exception is logged, and the names
     * read before it are returned.
     */
    private List<String> getHiddenPackage(Context context) {
        Logger.d(TAG, "getHiddenPackage     ");
        List<String> hiddenapp = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.ralsadex.cyberui.contentprovider/blacklist");
        String packagename;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Logger.d(TAG, "getHiddenPackage-- Cursor != null ");
                    do {
                        packagename = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
                        hiddenapp.add(packagename);

                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "gh    Exception:" + e);
        }
        return hiddenapp;
    }

    /**
     * get App version code
     *
     * @param context context
     * @param getPck  app package
     * @return versionCode
     */
    public int getAPPVersion(Context context, String getPck) {

        // Returns the installed package's versionCode. It returns 0 when the package is not found
        // or any other exception occurs, so a 0 result cannot be told apart from a real version
        // code of 0.
        PackageManager pkManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pkManager.getPackageInfo(getPck, 1);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "getAPPVersion  NameNotFoundException: " + e);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "getAPPVersion  Exception: " + e);
        }
        return 0;
    }

    /**
     * 获取已安装应用的 uid，-1 表示未安装此应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public int getUid(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // getCacheSizeByAndroidO needs this uid, because storage stats are queried per uid
            // rather than per package name.
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取 android O 以上系统的缓存
     *
     * @param context
     * @param packageName
     * @return
     */
    public synchronized StorageStats getCacheSizeByAndroidO(Context context, String packageName) {
        // Queries the storage used on the default internal volume by the package's uid. Any
        // exception, such as a caller without usage-stats access or the -1 uid of an absent
        // package, is printed and null is returned. Both callers treat null by leaving the sizes
        // at 0.
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        try {
            return storageStatsManager.queryStatsForUid(StorageManager.UUID_DEFAULT, getUid(context, packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前模卡所有应用
     *
     * @param context context
     * @return appList ArrayList<AppInfo>
     */
    public ArrayList<AppInfo> getCustomApkInfo(Context context) {
        ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> infoList = pkManager.getInstalledPackages(0);
        // 隐藏包名集合
        List<String> hidapp = getHidePackage(context);
        // 显示包名集合
        List<String> dispApp = getDisplayPackage(context);
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo pi = infoList.get(i);
            AppInfo appInfo = new AppInfo();
            // A third-party package on the hide list is skipped; otherwise isSystemApp becomes 1.
            // A system package is kept, with isSystemApp 0, only when the display list names it,
            // so any system package outside that list never appears.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 判断是否为系统应用 （ApplicationInfo.FLAG_SYSTEM）0表示第三方应用
                if (hidapp.contains(pi.packageName)) {
                    continue;
                } else {
                    appInfo.isSystemApp = 1;
                }
            } else {
                if (dispApp != null && dispApp.contains(pi.packageName)) {
                    appInfo.isSystemApp = 0;
                } else {
                    continue;
                }

            }
            // Assigns the label and tests it in one expression. An empty label falls back to the
            // package name.
            if (TextUtils.isEmpty(appInfo.appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString())) {
                appInfo.appName = pi.packageName;
            }
            appInfo.packageName = pi.packageName;
            appInfo.versionName = pi.versionName;
            appInfo.versionCode = pi.versionCode;
            appInfo.appIcon = pi.applicationInfo.loadIcon(context.getPackageManager());
            // Slashes become underscores so that the APK path can form part of a flat file name;
            // for example, /data/app/x/base.apk becomes _data_app_x_base.apk.
            appInfo.sourcePath = pi.applicationInfo.sourceDir.replace('/', '_');
            appInfo.iconID = pi.applicationInfo.icon;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStats storageStats = getCacheSizeByAndroidO(context, appInfo.packageName);
                if (storageStats != null) {
                    appInfo.cachesize = storageStats.getCacheBytes();
                    appInfo.datasize = storageStats.getDataBytes();
                    appInfo.codesize = storageStats.getAppBytes();
                }
            } else {
                appInfo.cachesize = 0;
                appInfo.datasize = 0;
                appInfo.codesize = 0;
            }
            // The entry is added before its icon is written, so it stays in the list even when the
            // icon step is skipped or fails.
            appList.add(appInfo);
            if (appInfo.appIcon != null) {
                Drawable drawable = appInfo.appIcon;
                Bitmap bmp = drawable2Bitmap(drawable);
                // If the data partition has no room for the bitmap's byte count, path is cleared
                // and no file is written; fileName stays null.
                if (!MemThreshold.isDataspaceEnough(context, bmp.getByteCount())) {
                    appInfo.path = "";
                    continue;
                }
                FileOutputStream stream = null;
                File dir = new File(HttpConstans.SDPATH);
                // The file name is the flattened source path, an underscore, the icon resource id
                // and .png, e.g. _data_app_x_base.apk_123.png. The same app and icon always map to
                // the same file, so later listings overwrite it.
                appInfo.fileName = appInfo.sourcePath + "_" + appInfo.iconID + ".png";
                appInfo.path = dir.getAbsolutePath() + "/" + appInfo.fileName;
                File jpegfile = new File(appInfo.path);
                // A createNewFile failure is only printed, because the FileOutputStream below
                // creates the file itself or fails with FileNotFoundException.
                if (!jpegfile.exists()) {
                    try {
                        jpegfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    stream = new FileOutputStream(jpegfile);
                    // PNG is lossless, so the quality value 100 has no effect on it.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (FileNotFoundException e) {
                    Logger.d(TAG, "getCustomApkInfo---------FileNotFoundException==" + e);
                } finally {
                    // Closing in finally releases the file even when compress fails; errors from
                    // flush or close are ignored.
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                        }
                    }

                }
            }

        }
        Logger.d(TAG, "getCustomApkInfo---------appList.size()：" + appList.size());
        return appList;
    }

    public static Object mLock_installapp = new Object();

    /**
     * Static lock shared by every caller. uninstallApp holds it, so uninstalls run one after
     * another even though each one starts its own thread.
     */
    public static Object mLock_uninstallapp = new Object();

    /**
     * drawable转换为bitmap
     *
     * @param drawable
     * @return
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size onto a new bitmap. A drawable that is not
        // fully opaque gets ARGB_8888 to keep its transparency; an opaque one gets RGB_565, at two
        // bytes per pixel instead of four.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable paints into whatever bounds it
        // had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas); // Draw the drawable to the canvas
        return bitmap;
    }

    /**
     * 卸载应用
     *
     * @param context
     * @param pm          pm
     * @param packageName 包名
     * @param apkName     应用名称
     */
    public void uninstallApp(final Context context, final PackageManager pm, final String packageName, final String apkName) {
        // Work runs off the caller's thread, so the result is reported only through the
        // TV_APPMANAGE_UNINSTALL broadcast, which always carries the package and app names.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (mLock_uninstallapp) {
                    Logger.d(TAG, "uninstallApp -->" + packageName);
                    Intent broadcast = new Intent(BroadcastUtils.TV_APPMANAGE_UNINSTALL);
                    try {
                        // Success here means only that the call returned without throwing. With no
                        // observer passed, the actual removal is not awaited.
                        pm.deletePackage(packageName, null, 0);

                        broadcast.putExtra("error", "sucessful");
                        broadcast.putExtra("packageName", packageName);
                        broadcast.putExtra("apkName", apkName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d(TAG, "uninstallApp -->Exception=" + e);
                        broadcast.putExtra("error", "failed");
                        broadcast.putExtra("packageName", packageName);
                        broadcast.putExtra("apkName", apkName);

                    }
                    context.sendBroadcast(broadcast);
                }

            }
        }).start();

    }

    /**
     * 根据apk文件路径，获取其包名
     *
     * @param c
     * @param filePath
     * @return
     */
    public String getPackageNameByFile(Context c, String filePath) {
        PackageManager pm = c.getPackageManager();

        // Parses an APK file that need not be installed. An unreadable or non-APK file yields an
        // empty string rather than null.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, 1);
        if (info != null) {
            return info.packageName;
        } else {
            Logger.d(TAG, "getPackageNameByFile info==null ");
        }
        return "";
    }

    /**
     * 启动应用 startApp
     *
     * @param context
     * @param packagename
     */
    public void openApp(Context context, String packagename) {
        // The settings package is opened through its window service instead of an activity lookup.
        // packagename must not be null, because equals is called on it.
        if (packagename.equals("com.ralsadex.settings")) {
            startSettings_service(context);
            return;
        }
        String pName = "";
        String clsName = "";
        // Every ACTION_MAIN activity is queried, with no category filter (a TV app may have only
        // LEANBACK_LAUNCHER). The first activity of the matching package, in display-name order,
        // is started. If nothing matches, the call does nothing.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pManager));
        for (ResolveInfo ri : apps) {
            pName = ri.activityInfo.packageName;
            clsName = ri.activityInfo.name;
            Logger.i(TAG, "packagename = " + packagename + " ,pkg==" + pName);
            if (pName.equals(packagename)) {
                ComponentName name = new ComponentName(pName, clsName);
                Intent i = new Intent();
                i.setComponent(name);
                // NEW_TASK is needed because the context may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            }
        }
    }

    private void startSettings_service(Context context) {
        // Starts the settings app's service by explicit package and class name, passing
        // Type=Settings as the extra.
        Intent setting_intent = new Intent("com.ralsadex.settings.SHOW_WINDOW");
        setting_intent.setClassName("com.ralsadex.settings", "com.ralsadex.settings.ShowWindowService");
        setting_intent.putExtra("Type", "Settings");
        setting_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startService(setting_intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getInstallPackageName() {
        return installPackageName;
    }

    public void setInstallPackageName(String installPackageName) {
        this.installPackageName = installPackageName;
    }

    public String getInstallFilepath() {
        return installFilepath;
    }

    public void setInstallFilepath(String installFilepath) {
        this.installFilepath = installFilepath;
    }

    public String getInstallApkName() {
        return installApkName;
    }

    public void setInstallApkName(String installApkName) {
        this.installApkName = installApkName;
    }

    /**
     * Scans every installed package for an exact name match and builds its AppInfo without hide or
     * display filtering. It returns null if the package is not installed. Unlike the list method,
     * it keeps an empty label as it is and leaves fileName null.
     */
    public AppInfo getAppInfo(Context context, String packageName) {
        Logger.d(TAG, "getAppInfo---------");
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> infoList = pkManager.getInstalledPackages(0);

        AppInfo appInfo = null;
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo pi = infoList.get(i);
            if (pi.packageName.equals(packageName)) {
                appInfo = new AppInfo();
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 判断是否为系统应用 （ApplicationInfo.FLAG_SYSTEM）0表示第三方应用
                    appInfo.isSystemApp = 1;
                } else {
                    appInfo.isSystemApp = 0;
                }
                appInfo.appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appInfo.packageName = pi.packageName;
                appInfo.versionName = pi.versionName;
                appInfo.versionCode = pi.versionCode;
                appInfo.appIcon = pi.applicationInfo.loadIcon(context.getPackageManager());
                appInfo.sourcePath = pi.applicationInfo.sourceDir.replace('/', '_');
                appInfo.iconID = pi.applicationInfo.icon;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    StorageStats storageStats = getCacheSizeByAndroidO(context, appInfo.packageName);
                    if (storageStats != null) {
                        appInfo.cachesize = storageStats.getCacheBytes();
                        appInfo.datasize = storageStats.getDataBytes();
                        appInfo.codesize = storageStats.getAppBytes();
                    }
                } else {
                    appInfo.cachesize = 0;
                    appInfo.datasize = 0;
                    appInfo.codesize = 0;
                }

                // The path is the files directory, then the flattened source path, an underscore,
                // the icon id and .jpg. The file is opened, and so truncated, before the icon null
                // check, so a null icon leaves an empty file. JPEG has no alpha, so transparent
                // icon pixels are flattened.
                appInfo.path = context.getFilesDir() + "/" + appInfo.sourcePath + "_" + appInfo.iconID + ".jpg";
                File jpegfile = new File(appInfo.path);
                if (!jpegfile.exists()) {
                    try {
                        jpegfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(jpegfile);
                    if (appInfo.appIcon != null) {
                        Bitmap bmp = drawable2Bitmap(appInfo.appIcon);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    }
                } catch (FileNotFoundException e) {
                    Logger.d(TAG, "getAppInfo---------FileNotFoundException==" + e);
                } finally {
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        Logger.d(TAG, "getAppInfo--------ennd");
        // The loop keeps scanning after a match, but package names are unique, so at most one
        // AppInfo is built.
        return appInfo;
    }
}
