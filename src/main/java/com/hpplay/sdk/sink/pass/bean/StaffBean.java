package com.hpplay.sdk.sink.pass.bean;

public class StaffBean {
    public String cuid;
    public String sessionID;
}
