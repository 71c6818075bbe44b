/*
 * Stores one valid time period as start and end strings. Both start empty and are set
 * independently, so nothing checks that the start comes before the end.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

/**
 * @Class name:AdExpiryTime
 * @Package name:com.ralsadex.adsdk.info
 * @description：   广告有效期时间段
 **/
public class AdExpiryTime implements Serializable {
    private String mAdStartTime= "";//   广告有效时段开始时间
    private String mAdEndTime= "";//  广告有效时段结束时间

    public String getAdEndTime() {
        return mAdEndTime;
    }

    public String getAdStartTime() {
        return mAdStartTime;
    }

    public void setAdEndTime(String adEndTime) {
        this.mAdEndTime = adEndTime;
    }

    public void setAdStartTime(String adStartTime) {
        this.mAdStartTime = adStartTime;
    }
}
