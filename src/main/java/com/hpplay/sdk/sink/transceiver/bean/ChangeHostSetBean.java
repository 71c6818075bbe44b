package com.hpplay.sdk.sink.transceiver.bean;

/** A cast setting (action 1) or reverse cast setting (2) of value for the client tu. */
public class ChangeHostSetBean {
    public int action;
    public int value;
    public String tu;
}
