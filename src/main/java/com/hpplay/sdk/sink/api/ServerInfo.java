package com.hpplay.sdk.sink.api;

/**
 * The started server as reported to onStart: its device name, ip and ports.
 */
public class ServerInfo {
    public String deviceName;
    public String ip;
    public int port;
    public int remotePort;
    public int serverId;
    public String aliasName;

    @Override
    public String toString() {
        return "ServerInfo{deviceName=" + deviceName + ", ip=" + ip + ", port=" + port + ", remotePort=" + remotePort + "}";
    }
}
