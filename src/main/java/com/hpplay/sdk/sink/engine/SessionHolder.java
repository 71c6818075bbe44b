package com.hpplay.sdk.sink.engine;

public class SessionHolder {
    public static Object currentSession;
    public SessionHolder() {
    }
}
