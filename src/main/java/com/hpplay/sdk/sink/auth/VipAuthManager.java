package com.hpplay.sdk.sink.auth;

import com.hpplay.sdk.sink.feature.VipAuthSetting;

/**
 * The VIP account the app logged the receiver into (ssid and uuid); ad requests carry it until
 * logout.
 */
public class VipAuthManager {
    private static VipAuthManager sInstance;
    private volatile VipAuthSetting authSetting;

    private VipAuthManager() {
    }

    public static synchronized VipAuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new VipAuthManager();
        }
        return sInstance;
    }

    public VipAuthSetting getAuthSetting() {
        return authSetting;
    }

    public void login(VipAuthSetting setting) {
        authSetting = setting;
    }

    public void logout() {
        authSetting = null;
    }
}
