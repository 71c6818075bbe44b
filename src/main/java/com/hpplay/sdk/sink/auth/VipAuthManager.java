package com.hpplay.sdk.sink.auth;

import com.hpplay.sdk.sink.feature.VipAuthSetting;

public class VipAuthManager {
    public VipAuthManager() {
    }
    public VipAuthSetting getAuthSetting() {
        return null;
    }
    private static VipAuthManager sInstance;
    public static synchronized VipAuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new VipAuthManager();
        }
        return sInstance;
    }
    public Object logout() {
        return null;
    }
    public Object login(VipAuthSetting p0) {
        return null;
    }
}
