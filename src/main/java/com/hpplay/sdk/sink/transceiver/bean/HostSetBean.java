package com.hpplay.sdk.sink.transceiver.bean;

/** Assigns (action 1) or releases (0) the host client cu. */
public class HostSetBean {
    public String cu;
    public int action;
}
