package com.hpplay.sdk.sink.pass.bean;

public class MirrorControlBean {
    public Object action;
    public Object actionType;
    public String uri;
    public MirrorControlBean() {
    }
}
