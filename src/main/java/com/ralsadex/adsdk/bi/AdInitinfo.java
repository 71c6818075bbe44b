/*
 * Serializable payload for the init-finished event. UploadManager.uploadSDKInit fills the time,
 * the init type and the SDK version, then sends the object as a Message object; it does not set
 * the fail-type field, so that field stays null there.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class AdInitinfo implements Serializable {

    /**
     * Boxed, so it stays null until set; it is filled with epoch milliseconds from
     * System.currentTimeMillis.
     */
    private Long clientTime;
    private String adSDKInitType;
    private String adSDKInitFailType;
    private String adSDKVersion;

    public String getAdSDKInitFailType() {
        return adSDKInitFailType;
    }

    public String getAdSDKInitType() {
        return adSDKInitType;
    }

    public String getAdSDKVersion() {
        return adSDKVersion;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public void setAdSDKInitFailType(String adSDKInitFailType) {
        this.adSDKInitFailType = adSDKInitFailType;
    }

    public void setAdSDKInitType(String adSDKInitType) {
        this.adSDKInitType = adSDKInitType;
    }

    public void setAdSDKVersion(String adSDKVersion) {
        this.adSDKVersion = adSDKVersion;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }
}
