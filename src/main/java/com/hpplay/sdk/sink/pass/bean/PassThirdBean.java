/*
 * Pairs an appID with an arbitrary data object at manifest version 1, serialized through
 * JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class PassThirdBean extends BaseBean {
    public String appID;
    public Object data;

    public PassThirdBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
