package com.hpplay.sdk.sink.pass.bean;

public class DescribeBean {
    public String cuid;
    public int id;
    public String sessionID;
}
