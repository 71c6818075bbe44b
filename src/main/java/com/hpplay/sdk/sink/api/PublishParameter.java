package com.hpplay.sdk.sink.api;

public class PublishParameter {
    public String domain;
    public String host;
    public int port;
    public String regType;
    public String serviceName;
    public java.util.Map<String, String> txtRecord;
    public PublishParameter() {
    }
}
