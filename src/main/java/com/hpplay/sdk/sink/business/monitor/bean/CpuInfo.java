package com.hpplay.sdk.sink.business.monitor.bean;

import android.content.Context;

/** The decoder name and CPU core count shown by the monitor. */
public class CpuInfo {
    public String avcName;
    public int cores;

    /** Cores can go on- and offline; the count is read again. */
    public void refresh(Context context) {
        cores = Runtime.getRuntime().availableProcessors();
    }
}
