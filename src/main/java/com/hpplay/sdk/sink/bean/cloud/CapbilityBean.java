package com.hpplay.sdk.sink.bean.cloud;

import org.json.JSONObject;

public class CapbilityBean {
    public Object bssid;
    public Object dsn;
    public Object fe;
    public Object localip;
    public Object localport;
    public String name;
    public String pol;
    public String sdkVer;
    public Object tunnels;
    public Object ver;
    public Object wr;
    public CapbilityBean() {
    }
    public JSONObject toJson() {
        return null;
    }
}
