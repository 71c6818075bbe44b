package com.hpplay.sdk.sink.api;

public class RedirectBean {
    public String key;
    public Object sessionKey;
    public String url;
    public RedirectBean() {
    }
}
