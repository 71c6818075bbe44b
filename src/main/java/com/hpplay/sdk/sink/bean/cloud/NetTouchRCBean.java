/*
 * Holds one int and one string field, turned into a JSONObject by JsonBeanConverter when toJson is
 * called.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class NetTouchRCBean {
    public int ts;
    public String m;

    public JSONObject toJson() {
        return JsonBeanConverter.toJsonObject(this);
    }

}
