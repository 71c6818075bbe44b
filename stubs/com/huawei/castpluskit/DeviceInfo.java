// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): how the sink advertises itself.
package com.huawei.castpluskit;

public class DeviceInfo {
    private final String deviceName;
    private final int deviceType;
    private final int capability;
    private final String deviceId;
    private final String extra;
    private final int version;

    public DeviceInfo(String deviceName, int deviceType, int capability, String deviceId, String extra, int version) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.capability = capability;
        this.deviceId = deviceId;
        this.extra = extra;
        this.version = version;
    }

    public String getDeviceName() { return deviceName; }
    public String getDeviceId() { return deviceId; }
}
