/*
 * Plain holder for one network's description as filled by NetUtils.getNetworkInfo: connection
 * flag, display name, BSSID, IPv4 address and type (1 Ethernet, 2 Wi-Fi, 0 other). Fields are
 * public as well as reachable through the accessors, and stay null, 0 or false until set.
 */
package com.ralsadex.multiscreeninteractiontv.net;

/**
 * Cache the message of network which has bean connected.
 */

public class NetWork {
    public String name;
    public String bssid;
    public String ip;
    public int type;
    public boolean isConnect;

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
