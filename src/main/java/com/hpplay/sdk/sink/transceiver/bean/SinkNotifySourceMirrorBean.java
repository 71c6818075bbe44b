package com.hpplay.sdk.sink.transceiver.bean;

/** Asks the client of token cu to start or stop mirroring (action). */
public class SinkNotifySourceMirrorBean {
    public String cu;
    public int action;
}
