package com.hpplay.sdk.sink.preempt.bean;

public class PreemptResult {
    public int code;
    public PreemptResult() {
    }
}
