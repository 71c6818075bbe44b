package com.hpplay.sdk.sink.bean;

public class TrackBean {
    public int index;
    public String name;
}
