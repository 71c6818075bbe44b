package com.hpplay.sdk.sink.control.bean;

public class DataEntity {
    public boolean allowcast;
    public int loop;
    public String reason;
    public DataEntity() {
    }
}
