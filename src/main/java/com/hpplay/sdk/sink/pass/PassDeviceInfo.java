package com.hpplay.sdk.sink.pass;

public class PassDeviceInfo {
    public int linkType;
    public String sessionId;
    public PassDeviceInfo(Object p0, int p1, Object p2) {
    }
    public boolean isSupport(int p0) {
        return false;
    }
    public boolean supports(int p0) {
        return false;
    }
}
