package com.hpplay.sdk.sink.preempt.model;

import com.hpplay.sdk.sink.api.PreemptInfo;

/**
 * A remembered device: its id, name, alias and list (1 allowed, 2 rejected).
 */
public class PreemptDevice {
    public String id;
    public String name;
    public String alias;
    public int listType;

    public String getId() {
        return id;
    }

    public PreemptInfo toPreemptInfo() {
        PreemptInfo info = new PreemptInfo();
        info.id = id;
        info.name = alias != null && !alias.isEmpty() ? alias : name;
        info.listType = listType;
        return info;
    }

    public static PreemptDevice fromInfo(PreemptInfo info) {
        PreemptDevice device = new PreemptDevice();
        device.id = info.id;
        device.name = info.name;
        device.listType = info.listType;
        return device;
    }
}
