package com.hpplay.sdk.sink.protocol;

public class PassThroughData {
    public String data;
    public String sessionId;
    public String uid;
    public PassThroughData() {
    }
}
