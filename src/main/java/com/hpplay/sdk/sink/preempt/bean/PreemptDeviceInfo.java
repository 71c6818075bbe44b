package com.hpplay.sdk.sink.preempt.bean;

public class PreemptDeviceInfo {
    public String alias;
    public String deviceId;
    public String deviceName;
    public String userName;
    public PreemptDeviceInfo() {
    }
}
