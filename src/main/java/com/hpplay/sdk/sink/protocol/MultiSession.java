package com.hpplay.sdk.sink.protocol;

public class MultiSession {
    public String sessionId;
    public String urlId;
    public MultiSession() {
    }
}
