/*
 * Carries a single cuid value under manifest version 1 and serializes its public fields with
 * JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class AudioSecretStopBean extends BaseBean {
    private static final String TAG = "AudioSecretStopBean";
    public String cuid;

    public AudioSecretStopBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
