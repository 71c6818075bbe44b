package com.hpplay.sdk.sink.jsonwrapper;

public class JsonObjectWrapper extends org.json.JSONObject {
    public JsonObjectWrapper() {
    }
}
