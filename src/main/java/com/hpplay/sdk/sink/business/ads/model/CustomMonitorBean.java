package com.hpplay.sdk.sink.business.ads.model;

public class CustomMonitorBean {
    public Object time;
    public CustomMonitorBean() {
    }
}
