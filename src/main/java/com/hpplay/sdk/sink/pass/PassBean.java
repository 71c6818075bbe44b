package com.hpplay.sdk.sink.pass;

public class PassBean {
    public In in;
    public String msg;
    public String passSessionID;
    public static class In {
        public int handler;
        public String sourceAppID;
    }
}
