// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): details carried by a display event.
package com.huawei.castpluskit;

public class DisplayInfo {
    private ProjectionDevice projectionDevice;
    private String pinCode;
    private int networkQuality;
    private int videoWidth;
    private int videoHeight;
    private int deviceRotation;

    public DisplayInfo() {
    }

    public DisplayInfo(ProjectionDevice projectionDevice, String pinCode, int networkQuality) {
        this.projectionDevice = projectionDevice;
        this.pinCode = pinCode;
        this.networkQuality = networkQuality;
    }

    public ProjectionDevice getProjectionDevice() { return projectionDevice; }
    public void setProjectionDevice(ProjectionDevice projectionDevice) { this.projectionDevice = projectionDevice; }
    public String getPinCode() { return pinCode; }
    public int getNetworkQuality() { return networkQuality; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public int getDeviceRotation() { return deviceRotation; }
    public void setDeviceRotation(int deviceRotation) { this.deviceRotation = deviceRotation; }
}
