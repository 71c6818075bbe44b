/*
 * Media metadata (names, ids, people, URIs, meta text and a type) at manifest version 3, with
 * every public field serialized by JsonBeanConverter.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;

import org.json.JSONObject;

public class MediaBean extends BaseBean {
    public String name;
    public String id;
    public String actor;
    public String director;
    public String uri;
    public String albumArtURI;
    public String metaData;
    public int mediaType;

    public MediaBean() {
        manifestVer = 3;
    }

    public JSONObject toJson() {
        return JsonBeanConverter.toJson(this);
    }
}
