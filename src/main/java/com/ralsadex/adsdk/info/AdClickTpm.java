/*
 * Wraps a single click tpm string, which starts empty and is read and written through
 * getAdClicktpm and setAdClicktpm.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

/**
 * @Class name:AdClickTpm
 * @Package name:com.ralsadex.adsdk.info
 * @description：   广告点击tpm
 */
public class AdClickTpm implements Serializable {
    private String mAdClickTpm = "";
    public    String getAdClicktpm() {
        return mAdClickTpm;
    }

    public    void setAdClicktpm(String adClicktpm) {
        this.mAdClickTpm = adClicktpm;
    }
}
