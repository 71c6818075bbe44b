package com.hpplay.sdk.sink.control.bean;

public class DataEntity {
    public Object allowcast;
    public Object loop;
    public Object reason;
    public DataEntity() {
    }
}
