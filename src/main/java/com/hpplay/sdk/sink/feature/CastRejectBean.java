package com.hpplay.sdk.sink.feature;

public class CastRejectBean {
    public Object rejectType;
    public CastRejectBean() {
    }
}
