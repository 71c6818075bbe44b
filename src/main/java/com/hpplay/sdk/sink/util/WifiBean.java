package com.hpplay.sdk.sink.util;

/** A Wi-Fi network seen in a scan; ordered strongest signal first. */
public class WifiBean implements Comparable<WifiBean> {
    public int channel;
    public int level;
    public String wifiBSSID;
    public String wifiSSID;

    @Override
    public int compareTo(WifiBean other) {
        return Integer.compare(other.level, level);
    }
}
