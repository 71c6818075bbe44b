/*
 * Holds an audio connection status with current and maximum connection counts, stamped with
 * manifest version 1, and turns its public fields into JSON through JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class AudioSecretStatusBean extends BaseBean {
    private static final String TAG = "AudioSecretStatusBean";
    public int status;
    public int currentConnection;
    public int maxConnections;


    public AudioSecretStatusBean() {
        manifestVer = 1;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
