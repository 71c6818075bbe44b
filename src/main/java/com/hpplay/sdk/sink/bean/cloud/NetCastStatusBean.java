package com.hpplay.sdk.sink.bean.cloud;

import org.json.JSONObject;

public class NetCastStatusBean {
    public Object dramaid;
    public String duration;
    public Object period;
    public String sid;
    public Object st;
    public Object std;
    public String uri;
    public NetCastStatusBean() {
    }
    public JSONObject toJson() {
        return null;
    }
}
