package com.hpplay.sdk.sink.business.monitor.bean;

import android.content.Context;

public class CpuInfo {
    public Object avcName;
    public Object cores;
    public CpuInfo() {
    }
    public Object refresh(Context p0) {
        return null;
    }
}
