/*
 * Wraps an arbitrary data object at manifest version 1 for JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class PassLeboBean extends BaseBean {
    public Object data;

    public PassLeboBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
