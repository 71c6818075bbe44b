package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** A remote-control key (code and action) handed on to a source. */
public class RemoteControlEventBean extends BaseBean {
    public int action;
    public int keyCode;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
