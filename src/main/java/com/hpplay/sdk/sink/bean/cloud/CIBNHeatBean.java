package com.hpplay.sdk.sink.bean.cloud;

/** The cloud's heartbeat for a licensed program: allowcast 0 stops the program named. */
public class CIBNHeatBean {
    public int allowcast;
    public String media_code;
    public String media_cpcode;
    public String media_seriescode;
    public String reason;
}
