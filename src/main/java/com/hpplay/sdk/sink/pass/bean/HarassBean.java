/*
 * Manifest version 2 bean with st, std and time (15 unless changed), serialized through
 * JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class HarassBean extends BaseBean {
    public int st;
    public int std;
    public int time = 15;

    public HarassBean() {
        manifestVer = 2;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
