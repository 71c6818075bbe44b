package com.hpplay.sdk.sink.upgrade.support;

public class SinkBuildInfo {
    public SinkBuildInfo() {
    }
    public static int getBuVersion() {
        return 0;
    }
    public static String getBuildType() {
        return null;
    }
    public static int getBuildVersion() {
        return 0;
    }
    public static String getVersionName() {
        return null;
    }
    public static boolean isDebug() {
        return false;
    }
}
