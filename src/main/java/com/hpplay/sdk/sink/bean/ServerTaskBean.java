package com.hpplay.sdk.sink.bean;

public class ServerTaskBean {
    public int event;
    public int type;
}
