package com.hpplay.sdk.sink.adapter;

import android.content.Context;

public class AdapterConfig {
    public static Object chEnabled;
    public static Object chExtraEnabled;
    public static boolean disableHisenseStart;
    public static boolean isApk;
    public static boolean isFirstPartyApp;
    public static boolean reportApkVersion;
    public static boolean sAvitScreenSwitch;
    public static boolean sDelayLaunchUI;
    public static boolean useRawMac;
    public AdapterConfig() {
    }
    private static AdapterConfig sInstance;
    public static synchronized AdapterConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AdapterConfig();
        }
        return sInstance;
    }
    public boolean isFeatureEnabled(int p0) {
        return false;
    }
    public static AdapterConfig create(Context p0, String p1) {
        return null;
    }
}
