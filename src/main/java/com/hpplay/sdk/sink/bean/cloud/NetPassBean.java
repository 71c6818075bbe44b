/*
 * Holds a single string field and serializes itself into a JSONObject through JsonBeanConverter.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class NetPassBean {

    public String pc;

    public JSONObject toJson() {
        return JsonBeanConverter.toJsonObject(this);
    }
}
