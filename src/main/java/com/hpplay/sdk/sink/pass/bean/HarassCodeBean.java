/*
 * Holds a code string and a timeout that starts at 0; manifestVer is set to 1 for any constructor
 * argument, and toJson uses JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class HarassCodeBean extends BaseBean {
    public int timeout = 0;
    public String code;

    public HarassCodeBean(int manifest) {
        if (manifest == 46) {
            manifestVer = 1;
        } else {
            manifestVer = 1;
        }
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
