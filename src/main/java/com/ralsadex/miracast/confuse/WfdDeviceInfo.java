package com.ralsadex.miracast.confuse;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pWfdInfo;

/**
 * Wi-Fi Display information: the sink's own (to publish) or a peer's (to read its RTSP port).
 */
public class WfdDeviceInfo {
    private final WifiP2pWfdInfo wfdInfo;

    public WfdDeviceInfo() {
        wfdInfo = new WifiP2pWfdInfo();
    }

    public WfdDeviceInfo(WifiP2pDevice device) {
        wfdInfo = device.getWfdInfo();
    }

    public WifiP2pWfdInfo getWfdInfo() {
        return wfdInfo;
    }

    public void setWfdEnabled(boolean enabled) {
        wfdInfo.setEnabled(enabled);
    }

    public void setDeviceType(int deviceType) {
        wfdInfo.setDeviceType(deviceType);
    }

    public void setSessionAvailable(boolean available) {
        wfdInfo.setSessionAvailable(available);
    }

    public void setControlPort(int port) {
        wfdInfo.setControlPort(port);
    }

    public void setMaxThroughput(int maxThroughput) {
        wfdInfo.setMaxThroughput(maxThroughput);
    }

    public int getControlPort() {
        return wfdInfo != null ? wfdInfo.getControlPort() : 0;
    }
}
