package com.hpplay.sdk.sink.pass.bean;

public class RemoteControlEventBean {
    public Object action;
    public Object keyCode;
    public RemoteControlEventBean() {
    }
}
