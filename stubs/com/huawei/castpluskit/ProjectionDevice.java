// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): a phone that projects.
package com.huawei.castpluskit;

import android.text.TextUtils;

public class ProjectionDevice {
    private final String deviceId;
    private final String deviceName;
    private final int deviceType;
    private final String localIpAddress;
    private final String remoteIpAddress;
    private int socketPort;
    private final byte[] sessionKey;

    public ProjectionDevice(String deviceId, String deviceName, int deviceType, String localIpAddress,
            String remoteIpAddress, int socketPort, byte[] sessionKey) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.localIpAddress = localIpAddress;
        this.remoteIpAddress = remoteIpAddress;
        this.socketPort = socketPort;
        this.sessionKey = sessionKey;
    }

    public String getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public int getDeviceType() { return deviceType; }
    public String getLocalIpAddress() { return localIpAddress; }
    public String getRemoteIpAddress() { return remoteIpAddress; }
    public int getSocketPort() { return socketPort; }
    public void setSocketPort(int socketPort) { this.socketPort = socketPort; }
    public byte[] getSessionKey() { return sessionKey; }

    public boolean isValidDevice() {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(remoteIpAddress) && socketPort > 0;
    }

    @Override
    public String toString() {
        return "ProjectionDevice{" + deviceName + ", " + deviceId + "}";
    }
}
