/*
 * Holds an app's name and package name, both defaulting to the empty string, and serializable with
 * the rest of the info objects. Each getter writes the current value to SelfLog before returning
 * it.
 */
package com.ralsadex.adsdk.info;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.Serializable;

/**
 * 开机广告app信息
 */

public class AppInfo implements Serializable{

    private static final String TAG = "AppInfo";

    private String mAppName = "";
    private String mPackageName="";

    public AppInfo() {
    }

    /**
     * Every read writes a log line, so repeated calls produce repeated log output.
     */
    public String getmAppName() {
        SelfLog.show(TAG, "mAppName = " + mAppName);
        return mAppName;
    }

    public String getmPackageName() {
        SelfLog.show(TAG, "mPackageName = " + mPackageName);
        return mPackageName;
    }

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "mAppName='" + mAppName + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                '}';
    }
}
