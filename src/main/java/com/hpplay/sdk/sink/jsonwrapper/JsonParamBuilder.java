package com.hpplay.sdk.sink.jsonwrapper;

public class JsonParamBuilder {
    public JsonParamBuilder() {
    }
    public Object put(int p0, String p1) {
        return null;
    }
}
