package com.hpplay.sdk.sink.bean.cloud;

/** A business event report: type (st), sub type (sn), status, error code and duration. */
public class BusinessDataBean {
    public String duration;
    public String errorcode;
    public String sn;
    public String st;
    public String status;
}
