/*
 * Holds one set of device attributes as public String fields, ports and version included, and
 * turns them into a JSON object through JsonBeanConverter; any field may be left null.
 */
package com.hpplay.sdk.sink.pincode.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class DataBean {
    public String uid;
    public String mac;
    public String ip;
    public String name;
    public String port;
    public String airplay_port;
    public String remote_port;
    public String raop_port;
    public String agent_port;
    public String link_port;
    public String mirror_port;
    public String hostname;
    public String hid;
    public String version;
    public String extendStr;
    public String tmp;
    public String tunnels;
    public String a;
    public String mirror;
    public String pt;
    public String wr;

    /**
     * Passes the whole bean to JsonBeanConverter, so how field names and null values map to JSON
     * keys is decided there.
     */
    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
