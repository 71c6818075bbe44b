/*
 * Serializable payload for the end of an ad request, filled by UploadManager.uploadRequestEnd. For
 * an empty response it sets only the two times, the media fields, and returnType "Fail" with the
 * result code. On success it instead fills the style id, the DSP type and the ids of the first
 * content item.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class RequestEndInfo implements Serializable {

    /**
     * Device epoch milliseconds at the time of the upload call.
     */
    private Long clientTime;
    /**
     * Text timestamp taken from the ad response, kept beside the device time in clientTime.
     */
    private String cloudTime;
    private String styleId;
    private String locationId;
    private String planId;
    private String mediaId;
    private String adInfoId;
    private String ideaContentId;
    private String mediaType;
    private String mediaCpSource;
    private String returnType;
    /**
     * Text here, while DspRespInfo keeps its DSP type as an int.
     */
    private String dspType;
    /**
     * Decimal text of the response result code, set only when returnType is "Fail".
     */
    private String returnFailError;

    /**
     * UploadManager.uploadRequestEnd sets neither this nor dspErrorMsg, so both stay null on the
     * messages it sends.
     */
    private String dspRespCode;
    private String dspErrorMsg;


    public String getAdInfoId() {
        return adInfoId;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public String getCloudTime() {
        return cloudTime;
    }

    public String getDspErrorMsg() {
        return dspErrorMsg;
    }

    public String getDspRespCode() {
        return dspRespCode;
    }

    public String getDspType() {
        return dspType;
    }

    public String getIdeaContentId() {
        return ideaContentId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMediaCpSource() {
        return mediaCpSource;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPlanId() {
        return planId;
    }

    public String getReturnFailError() {
        return returnFailError;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setAdInfoId(String adInfoId) {
        this.adInfoId = adInfoId;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public void setCloudTime(String cloudTime) {
        this.cloudTime = cloudTime;
    }

    public void setDspErrorMsg(String dspErrorMsg) {
        this.dspErrorMsg = dspErrorMsg;
    }

    public void setDspRespCode(String dspRespCode) {
        this.dspRespCode = dspRespCode;
    }

    public void setDspType(String dspType) {
        this.dspType = dspType;
    }

    public void setIdeaContentId(String ideaContentId) {
        this.ideaContentId = ideaContentId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMediaCpSource(String mediaCpSource) {
        this.mediaCpSource = mediaCpSource;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setReturnFailError(String returnFailError) {
        this.returnFailError = returnFailError;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
