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
        JSONObject json = new JSONObject();
        try {
            json.put("bssid", bssid).put("dsn", dsn).put("fe", fe).put("localip", localip)
                    .put("localport", localport).put("name", name).put("pol", pol).put("sdkVer", sdkVer)
                    .put("tunnels", tunnels).put("ver", ver).put("wr", wr);
        } catch (Exception e) {
            // JSONObject.put throws only for non-finite numbers
        }
        return json;
    }
}
