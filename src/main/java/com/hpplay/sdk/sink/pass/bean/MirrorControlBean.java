package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** Tells a source that its mirror is paused or resumed (actionType 0, action the pause flag). */
public class MirrorControlBean extends BaseBean {
    public int action;
    public int actionType;
    public String uri;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
