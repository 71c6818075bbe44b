package com.hpplay.sdk.sink.preempt.bean;

import com.hpplay.sdk.sink.api.PreemptInfo;

/**
 * A phone asking to cast, as the preempt rules see it: its network type (100 cloud, 101 local),
 * source type, address and names.
 */
public class PreemptBean extends PreemptDeviceInfo {
    public int netType;
    public int sourceType;
    public String ip;
    public String mac;
    public String name;
    public String sname;
    public String uid;
    public String sourceUid;
    public String preemptInfo;

    public PreemptBean(int netType, int sourceType) {
        this.netType = netType;
        this.sourceType = sourceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSourceUid(String sourceUid) {
        this.sourceUid = sourceUid;
    }

    /** The key the rules remember this device by: uid, else MAC, else IP. */
    public String key() {
        if (sourceUid != null && !sourceUid.isEmpty()) {
            return sourceUid;
        }
        if (uid != null && !uid.isEmpty()) {
            return uid;
        }
        return mac != null && !mac.isEmpty() ? mac : ip;
    }

    public PreemptInfo toPreemptInfo() {
        PreemptInfo info = new PreemptInfo();
        info.name = name != null ? name : deviceName;
        info.id = key();
        return info;
    }
}
