package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** The receiver's answer to a sender connecting over IM: status, detail and connect mode. */
public class NetCastConnectBean {
    public int cm;
    public String sid;
    public int st;
    public int std;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
