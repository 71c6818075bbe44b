package com.ralsadex.miracast.confuse;

import android.net.wifi.p2p.WifiP2pGroup;

/**
 * Reads a Wi-Fi Direct group's network id and frequency; a missing group reads as -1 and 0.
 */
public class P2pGroupInfo {
    private final WifiP2pGroup group;

    public P2pGroupInfo(WifiP2pGroup group) {
        this.group = group;
    }

    public int getNetworkId() {
        return group != null ? group.getNetworkId() : -1;
    }

    public int getFrequency() {
        return group != null ? group.getFrequency() : 0;
    }
}
