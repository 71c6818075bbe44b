package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** A play status sent to the sender over IM (st: 2 paused, 4 error, 5 playing, 6 stopped). */
public class NetCastStatusBean {
    public String dramaid;
    public String duration;
    public String period;
    public String sid;
    public String st;
    public String std;
    public String uri;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
