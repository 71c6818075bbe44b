package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class LelinkDeviceBean {
    public String appID;
    public String appVer;
    public String cu;
    public String name;
    public int platform;
    public int sHeight;
    public int sWidth;
    public String sdkVer;
    public LelinkDeviceBean() {
    }
    public Object sync(OutParameters p0) {
        return null;
    }
}
