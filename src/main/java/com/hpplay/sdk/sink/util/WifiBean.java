package com.hpplay.sdk.sink.util;

public class WifiBean implements Comparable<WifiBean> {
    public int channel;
    public int level;
    public String wifiBSSID;
    public Object wifiSSID;
    public WifiBean() {
    }

    /** Stronger signals first. */
    @Override
    public int compareTo(WifiBean other) {
        return Integer.compare(other.level, level);
    }
}
