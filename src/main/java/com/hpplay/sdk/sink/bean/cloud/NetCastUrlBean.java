package com.hpplay.sdk.sink.bean.cloud;

public class NetCastUrlBean extends NetCastUserBean {
    public Object headDuration;
    public String pc;
    public Object playlist;
    public Object prop_type;
    public String sbody;
    public String sid;
    public String suid;
    public Object tailDuration;
    public String uri;
    public NetCastUrlBean() {
    }
    public boolean isEncrypt() {
        return false;
    }
    public static NetCastUrlBean formJSON(String p0) {
        return null;
    }
}
