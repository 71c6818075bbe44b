/*
 * Serializable payload for the start of an ad request. UploadManager.uploadStartRequest fills it
 * with the DSP, the style id and the send time, plus the keyword and media fields from the
 * optional extra body.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class StartRequestInfo implements Serializable {

    /**
     * Epoch milliseconds taken when the start event is built.
     */
    private Long clientTime;
    /**
     * UploadManager.uploadStartRequest sets it only to "Success" and never sets requestFailError,
     * which therefore stays null on those messages.
     */
    private String requestType;
    private String requestDspType;
    private String requestFailError;
    private String styleId;
    /**
     * Copied from the extra body's keyword only when the extra body is non-null; otherwise it
     * stays null.
     */
    private String keyWord;
    private String mediaType;
    private String mediaCpSource;

    public Long getClientTime() {
        return clientTime;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getMediaCpSource() {
        return mediaCpSource;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getRequestDspType() {
        return requestDspType;
    }

    public String getRequestFailError() {
        return requestFailError;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMediaCpSource(String mediaCpSource) {
        this.mediaCpSource = mediaCpSource;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setRequestDspType(String requestDspType) {
        this.requestDspType = requestDspType;
    }

    public void setRequestFailError(String requestFailError) {
        this.requestFailError = requestFailError;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
