/*
 * Holds an ad's valid date range and the time periods within it, as one Serializable object. The
 * two dates are text in YYYY/MM/DD form and start empty. The list of AdExpiryTime entries starts
 * empty, not null.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Class name:AdExpiryDate
 * @Package name:com.ralsadex.adsdk.info
 * @description：   广告有效期
 **/
public class AdExpiryDate implements Serializable {
    private String mAdStartDate= "";//   广告有效日期开始时间    YYYY/MM/DD 如2021/09/01
    private String mAdEndDate= "";//  广告有效日期结束时间    YYYY/MM/DD 如2021/10/01
    private ArrayList<AdExpiryTime> mAdExpiryTimeList= new ArrayList<>();//  广告有效时间段列表

    public String getAdEndDate() {
        return mAdEndDate;
    }

    /**
     * Returns the list field itself, so entries added by the caller are stored in this object.
     */
    public ArrayList<AdExpiryTime> getAdExpiryTimeList() {
        return mAdExpiryTimeList;
    }

    public String getAdStartDate() {
        return mAdStartDate;
    }

    public void setAdEndDate(String adEndDate) {
        this.mAdEndDate = adEndDate;
    }

    /**
     * Replaces the list reference as given; null here makes the getter return null.
     */
    public void setAdExpiryTimeList(ArrayList<AdExpiryTime> adExpiryTimeList) {
        this.mAdExpiryTimeList = adExpiryTimeList;
    }

    public void setAdStartDate(String adStartDate) {
        this.mAdStartDate = adStartDate;
    }
}
