package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

/** An event of a PC source's cast (1: stopped, with the reason). */
public class PCEventBean extends BaseBean {
    public int event;
    public EventMessage msg;
    public String uri;

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }

    public static class EventMessage {
        public int stopReason;
    }
}
