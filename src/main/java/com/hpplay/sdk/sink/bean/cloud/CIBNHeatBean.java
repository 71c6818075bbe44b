package com.hpplay.sdk.sink.bean.cloud;

public class CIBNHeatBean {
    public int allowcast;
    public String media_code;
    public String media_cpcode;
    public String media_seriescode;
    public Object reason;
    public CIBNHeatBean() {
    }
}
