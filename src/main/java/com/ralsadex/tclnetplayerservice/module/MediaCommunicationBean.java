/*
 * Holds the state of one media request: business id, media type, URL, angle, DLNA flag, a unique
 * flag, play state and status strings, and three callback references. Callers either use the
 * public fields directly or go through the accessors. toString prints every field, callbacks
 * included.
 */
package com.ralsadex.tclnetplayerservice.module;

import com.ralsadex.multiscreeninteractiontv.IPlayerCallback;
import com.ralsadex.tclnetplayerservice.IPhotoCallback;

public class MediaCommunicationBean {

    public int businessId;
    public String mediaType;
    public String url;
    public int angle;
    public boolean isDLNA;
    /**
     * Starts as an empty string rather than null, so it can be compared without a null check until
     * a setter stores null.
     */
    public String uniqueFlag = "";
    /**
     * The state starts as "TRANSITIONING" and the status as "OK" until a caller changes them.
     * playStatus has no accessor and is set only through its public field.
     */
    public String playState = "TRANSITIONING";
    public String playStatus = "OK";

    /**
     * The player and photo callbacks from the multiscreeninteractiontv package are written fully
     * qualified because this service's own IPhotoCallback is also imported.
     */
    public com.ralsadex.multiscreeninteractiontv.IPlayerCallback mPlayerCallback;
    public com.ralsadex.multiscreeninteractiontv.IPhotoCallback mPhotoCallback;
    public com.ralsadex.tclnetplayerservice.IPhotoCallback imageIphotoCallBack;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isDLNA() {
        return isDLNA;
    }

    public void setDLNA(boolean DLNA) {
        isDLNA = DLNA;
    }

    public com.ralsadex.multiscreeninteractiontv.IPlayerCallback getPlayerCallback() {
        return mPlayerCallback;
    }

    public void setPlayerCallback(com.ralsadex.multiscreeninteractiontv.IPlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public com.ralsadex.multiscreeninteractiontv.IPhotoCallback getPhotoCallback() {
        return mPhotoCallback;
    }

    public void setPhotoCallback(com.ralsadex.multiscreeninteractiontv.IPhotoCallback callback) {
        mPhotoCallback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    /**
     * The unqualified IPhotoCallback here is the imported com.ralsadex.tclnetplayerservice type,
     * matching imageIphotoCallBack. It is not the type held in mPhotoCallback.
     */
    public IPhotoCallback getImageIphotoCallBack() {
        return imageIphotoCallBack;
    }

    public void setImageIphotoCallBack(IPhotoCallback imageIphotoCallBack) {
        this.imageIphotoCallBack = imageIphotoCallBack;
    }

    @Override
    public String toString() {
        return "MediaCommunicationBean{" +
                "businessId=" + businessId +
                ", mediaType='" + mediaType + '\'' +
                ", url='" + url + '\'' +
                ", angle=" + angle +
                ", isDLNA=" + isDLNA +
                ", uniqueFlag='" + uniqueFlag + '\'' +
                ", playState='" + playState + '\'' +
                ", playStatus='" + playStatus + '\'' +
                ", mPlayerCallback=" + mPlayerCallback +
                ", mPhotoCallback=" + mPhotoCallback +
                ", imageIphotoCallBack=" + imageIphotoCallBack +
                '}';
    }
}
