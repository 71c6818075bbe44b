package com.hpplay.sdk.sink.business.monitor.bean;

public class StutterStats {
    public StutterStats() {
    }
    public Object getDecodeHeavy() {
        return null;
    }
    public Object getDecodeJammed() {
        return null;
    }
    public Object getDecodeMicro() {
        return null;
    }
    public Object getDecodeNormal() {
        return null;
    }
    public Object getDecodeTotal() {
        return null;
    }
    public Object getHeavyStutters() {
        return null;
    }
    public Object getJammedStutters() {
        return null;
    }
    public Object getMicroStutters() {
        return null;
    }
    public Object getNetworkStutters() {
        return null;
    }
    public Object getStutters() {
        return null;
    }
    public Object getTotalStutters() {
        return null;
    }
    public int recordSmooth(int p0) {
        return 0;
    }
    public int recordStutter(int p0) {
        return 0;
    }
}
