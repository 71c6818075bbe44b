package com.hpplay.sdk.sink.feature;

public class NetworkBean {
    public String ip;
    public NetworkBean() {
    }
}
