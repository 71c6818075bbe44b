package com.hpplay.sdk.sink.preempt.bean;

import com.hpplay.sdk.sink.api.PreemptInfo;

public class PreemptBean extends PreemptDeviceInfo {
    public String ip;
    public Object mac;
    public String name;
    public int netType;
    public String preemptInfo;
    public String sname;
    public Object sourceType;
    public PreemptBean(int p0, int p1) {
    }
    public PreemptInfo toPreemptInfo() {
        return null;
    }
    public Object setSourceUid(Object p0) {
        return null;
    }
    public Object setUid(String p0) {
        return null;
    }
}
