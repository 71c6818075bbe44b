/*
 * Plain data holder for one app, with public fields and no logic beyond logging. AppManage fills
 * it field by field when listing packages, or the seven-argument constructor fills it in one step,
 * and print() logs the name, package, icon, source path and icon id.
 */
package com.ralsadex.multiscreeninteractiontv.app;

import android.graphics.drawable.Drawable;

import com.ralsadex.multiscreeninteractiontv.Logger;

public class AppInfo {
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    /**
     * Stays 0 until a caller copies PackageInfo.versionCode into it.
     */
    public int versionCode = 0;
    /**
     * 应用首页的图标
     */
    public Drawable appIcon = null;
    /**
     * apk 源路径（'/' 替换为 '_'）
     */
    public String sourcePath = "";

    /**
     * 数据空间的大小
     */
    public long datasize;

    /**
     * 代码空间的大小
     */
    public long codesize;

    /**
     * 缓存空间的大小
     */
    public long cachesize;

    public String certification;

    /**
     * 图标文件名
     */
    public String fileName;

    /**
     * 1 表示非系统应用，0 表示系统应用
     */
    public int isSystemApp;

    /**
     * 应用下载地址
     */
    public String url;

    /**
     * 文件路径
     */
    public String path;

    /**
     * 安装来源
     */
    public String apkFrom;

    /**
     * 默认安装时显示安装提示
     */
    public int showProgress;

    /**
     * 安装包文件校验码
     */
    public String md5;

    /**
     * Sets only the seven given fields. appIcon stays null, the other strings keep their empty or
     * null defaults, and the sizes other than datasize stay 0.
     */
    public AppInfo(String packageName, String appName, String path, String apkFrom, long datasize, int showProgress, String md5) {
        this.packageName = packageName;
        this.appName = appName;
        this.path = path;
        this.apkFrom = apkFrom;
        this.datasize = datasize;
        this.showProgress = showProgress;
        this.md5 = md5;
    }

    public AppInfo() {
    }

    public void print() {
        Logger.i("app", "Name:" + appName + " Package:" + packageName + ", appIcon==" + appIcon
                + "  sourcePath=" + sourcePath + "  ,iconID==" + iconID);
    }

    /**
     * 应用首页的图标的资源id
     */
    public int iconID;
}
