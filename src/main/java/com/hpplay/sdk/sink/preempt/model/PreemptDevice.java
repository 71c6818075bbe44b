package com.hpplay.sdk.sink.preempt.model;

import com.hpplay.sdk.sink.api.PreemptInfo;

public class PreemptDevice {
    public String alias;
    public int listType;
    public String name;
    public PreemptDevice() {
    }
    public String getId() {
        return null;
    }
    public PreemptInfo toPreemptInfo() {
        return null;
    }
    public static Object fromInfo(PreemptInfo p0) {
        return null;
    }
}
