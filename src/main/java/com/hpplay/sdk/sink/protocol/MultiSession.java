package com.hpplay.sdk.sink.protocol;

public class MultiSession {
    public String sessionId;
    public Object urlId;
    public MultiSession() {
    }
}
