package com.hpplay.sdk.sink.api;

public class PreemptInfo {
    public int listType;
    public PreemptInfo() {
    }
}
