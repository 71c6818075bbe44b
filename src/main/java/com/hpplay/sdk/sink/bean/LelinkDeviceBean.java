package com.hpplay.sdk.sink.bean;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;

/** What a sender told about itself when it connected: app, versions, name, platform, screen. */
public class LelinkDeviceBean {
    public String appID;
    public String appVer;
    public String cu;
    public String name;
    public int platform;
    public int sHeight;
    public int sWidth;
    public String sdkVer;

    /** Fills the cast's sender fields that it left empty from what the sender told. */
    public void sync(OutParameters out) {
        if (TextUtils.isEmpty(out.sourceSDKVersion)) {
            out.sourceSDKVersion = sdkVer;
        }
        if (TextUtils.isEmpty(out.sourceAPPVersion)) {
            out.sourceAPPVersion = appVer;
        }
        if (TextUtils.isEmpty(out.sourceDeviceName)) {
            out.sourceDeviceName = name;
        }
    }
}
