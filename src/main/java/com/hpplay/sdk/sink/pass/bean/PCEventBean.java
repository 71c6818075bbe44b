package com.hpplay.sdk.sink.pass.bean;

public class PCEventBean {
    public int event;
    public EventMessage msg;
    public String uri;
    public PCEventBean() {
    }
    public static class EventMessage {
        public int stopReason;
        public EventMessage() {
        }
    }
}
