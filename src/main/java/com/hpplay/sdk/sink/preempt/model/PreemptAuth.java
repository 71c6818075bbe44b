package com.hpplay.sdk.sink.preempt.model;

public class PreemptAuth {
    public int authResult;
    public PreemptDevice device;
    public PreemptAuth() {
    }
}
