package com.hpplay.sdk.sink.pass;

public class PassBean {
    public Object in;
    public CharSequence msg;
    public CharSequence passSessionID;
    public PassBean() {
    }
}
