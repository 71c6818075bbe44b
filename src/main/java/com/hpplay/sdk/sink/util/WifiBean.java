package com.hpplay.sdk.sink.util;

public class WifiBean {
    public int channel;
    public int level;
    public String wifiBSSID;
    public Object wifiSSID;
    public WifiBean() {
    }
}
