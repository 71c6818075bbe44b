package com.hpplay.sdk.sink.feature;

public class VipAuthSetting {
    public String ssid;
    public String uuid;
    public VipAuthSetting() {
    }
}
