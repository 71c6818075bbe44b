// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): a play/pause target.
package com.huawei.castpluskit;

public class TrackControl {
    private final String targetDeviceId;

    public TrackControl(String targetDeviceId) {
        this.targetDeviceId = targetDeviceId;
    }

    public String getTargetDeviceId() { return targetDeviceId; }

    /** Mirror track: the only one the sink plays. */
    public int getTrackFlag() { return 1; }
}
