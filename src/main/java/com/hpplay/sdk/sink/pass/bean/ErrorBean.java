/*
 * Error message with a numeric code and text under manifest version 1, serialized by
 * JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class ErrorBean extends BaseBean {
    public int errorCode;
    public String error;

    public ErrorBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
