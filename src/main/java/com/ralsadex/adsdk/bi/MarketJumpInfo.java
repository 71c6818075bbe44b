/*
 * Serializable payload for an app store jump event, built by UploadManager.uploadMarketJump
 * straight from its arguments with no lookups.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class MarketJumpInfo  implements Serializable {

    /**
     * Holds the text "True" or "False" rather than a boolean, so that every field of this payload
     * is a string.
     */
    private String pullUpAppStore;
    private String packageName;
    private String ideaContentId;
    private String styleId;
    private String appid;

    public String getAppid() {
        return appid;
    }

    public String getIdeaContentId() {
        return ideaContentId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPullUpAppStore() {
        return pullUpAppStore;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setIdeaContentId(String ideaContentId) {
        this.ideaContentId = ideaContentId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPullUpAppStore(String pullUpAppStore) {
        this.pullUpAppStore = pullUpAppStore;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
