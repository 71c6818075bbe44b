package com.hpplay.sdk.sink.bean.cloud;

import org.json.JSONObject;

public class NetCastConnectBean {
    public Object cm;
    public String sid;
    public Object st;
    public Object std;
    public NetCastConnectBean() {
    }
    public JSONObject toJson() {
        return null;
    }
}
