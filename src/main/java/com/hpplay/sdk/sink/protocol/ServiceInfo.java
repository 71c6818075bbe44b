package com.hpplay.sdk.sink.protocol;

public class ServiceInfo {
    public String key;
    public String value;
    public ServiceInfo() {
    }
}
