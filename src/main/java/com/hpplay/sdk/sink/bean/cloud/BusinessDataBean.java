package com.hpplay.sdk.sink.bean.cloud;

public class BusinessDataBean {
    public String duration;
    public Object errorcode;
    public Object sn;
    public Object st;
    public Object status;
    public BusinessDataBean() {
    }
}
