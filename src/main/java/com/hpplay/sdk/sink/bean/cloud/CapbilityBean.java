package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** What this receiver tells the IM server it can do, and where it is reached. */
public class CapbilityBean {
    public String bssid;
    public Object dsn;
    public String fe;
    public String localip;
    public String localport;
    public String name;
    public String pol;
    public String sdkVer;
    public String tunnels;
    public String ver;
    public String wr;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
