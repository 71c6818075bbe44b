package com.ralsadex.tcast.core.app;

/** An installed app as phones are shown it: package, label and the path of its icon file. */
public class AppInfo {
    public final String packageName;
    public final String label;
    public final String iconPath;

    public AppInfo(String packageName, String label, String iconPath) {
        this.packageName = packageName;
        this.label = label;
        this.iconPath = iconPath;
    }
}
