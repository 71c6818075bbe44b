/*
 * Serializable payload shared by the six view and click events built in UploadManager (PV, TPV,
 * CPV and their detail variants). Each of them sets the style id and the idea content id, and the
 * detail variants add monitorUrl. Only the PV variants set adsType, and the media fields are
 * copied from MediaReq only when it is non-null.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class AdPVInfo  implements Serializable {

    private String styleId;
    private String ideaContentId;
    private String mediaType;
    private String mediaCpSource;
    private String adsType;
    private String monitorUrl;
    /**
     * Kept as text. Only the TPV detail upload sets it, from a non-negative int, so 30 becomes
     * "30"; in every other case it stays null.
     */
    private  String timeStamp;

    public String getAdsType() {
        return adsType;
    }

    public String getIdeaContentId() {
        return ideaContentId;
    }

    public String getMediaCpSource() {
        return mediaCpSource;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setIdeaContentId(String ideaContentId) {
        this.ideaContentId = ideaContentId;
    }

    public void setMediaCpSource(String mediaCpSource) {
        this.mediaCpSource = mediaCpSource;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
