package com.hpplay.sdk.sink.protocol;

public class UrlBean {
    public Object category;
    public int id;
    public UrlBean() {
    }
    public Object getUrl() {
        return null;
    }
}
