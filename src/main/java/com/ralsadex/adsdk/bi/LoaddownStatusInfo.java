/*
 * Serializable payload for the result of a material download, filled by
 * UploadManager.uploadLoaddownStatus from the ad response and one content item. The ids come from
 * the content item, and the media fields come from the optional MediaReq.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class LoaddownStatusInfo implements Serializable {

    /**
     * Epoch milliseconds taken when the upload method builds the payload.
     */
    private Long clientTime;
    /**
     * Taken from the ad response's id, not from the content item like the other ids.
     */
    private String styleId;
    private String mediaId;
    private String locationId;
    private String planId;
    private String adInfoId;
    private String ideaContentId;
    private String mediaType;
    private String mediaCpSource;
    /**
     * The material URL of the content item whose download is being reported.
     */
    private String downurl;
    /**
     * Set only on failure, to the decimal text of the status code; a code of 112 leaves it null.
     */
    private String downFailType;
    /**
     * Holds the text "True" or "False", not a boolean, chosen by whether the status code equals
     * 112.
     */
    private String downType;

    public String getAdInfoId() {
        return adInfoId;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public String getDownFailType() {
        return downFailType;
    }

    public String getDownType() {
        return downType;
    }

    public String getDownurl() {
        return downurl;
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

    public String getStyleId() {
        return styleId;
    }

    public void setAdInfoId(String adInfoId) {
        this.adInfoId = adInfoId;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public void setDownFailType(String downFailType) {
        this.downFailType = downFailType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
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

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
