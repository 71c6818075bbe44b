package com.ralsadex.allcast.sdk.api;

/**
 * A network interface on which the receivers run.
 */
public class LocalNetworkInfo {
    public String interfaceName;
    public String ip;

    public LocalNetworkInfo(String interfaceName, String ip) {
        this.interfaceName = interfaceName;
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "LocalNetworkInfo{interfaceName='" + interfaceName + "', ip='" + ip + "'}";
    }
}
