package com.hpplay.sdk.sink.protocol;

public class UrlBean {
    public Object id;
    public UrlBean() {
    }
    public Object getUrl() {
        return null;
    }
}
