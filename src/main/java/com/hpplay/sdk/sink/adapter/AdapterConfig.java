package com.hpplay.sdk.sink.adapter;

import android.content.Context;

import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The SDK's build-wide switches and, per app id, which licensed options the app may use: while
 * the licence check has failed, the gated options are refused.
 */
public class AdapterConfig {
    private static final String TAG = "AdapterConfig";
    public static boolean chEnabled;
    public static boolean chExtraEnabled;
    public static boolean disableHisenseStart;
    public static boolean isApk;
    public static boolean isFirstPartyApp;
    public static boolean reportApkVersion;
    public static boolean sAvitScreenSwitch;
    public static boolean sDelayLaunchUI;
    public static boolean useRawMac;
    private static AdapterConfig sInstance;
    private final String appId;

    private AdapterConfig(String appId) {
        this.appId = appId;
    }

    public static synchronized AdapterConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AdapterConfig(null);
        }
        return sInstance;
    }

    public static synchronized AdapterConfig create(Context context, String appId) {
        sInstance = new AdapterConfig(appId);
        return sInstance;
    }

    public boolean isFeatureEnabled(int option) {
        if (AuthManager.isAuthFailed()) {
            SinkLog.w(TAG, "feature " + option + " refused, app " + appId + " is not authorized");
            return false;
        }
        return true;
    }
}
