package com.hpplay.sdk.sink.feature;

public class CastRejectBean {
    public int rejectType;
    public CastRejectBean() {
    }
}
