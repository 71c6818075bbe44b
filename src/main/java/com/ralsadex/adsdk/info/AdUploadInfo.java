/*
 * Groups the parts of one upload request as Serializable fields: a URL, a cookie string, a
 * user-agent string and two extra strings. None has an initializer, so each is null until its
 * setter runs. The accessors keep the m prefix, as in getmUA.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

public class AdUploadInfo implements Serializable {

    /**
     * Every field here is null until set, and the getters return them unchanged.
     */
    private String  mUrl ;
    private String  mCookie ;
    private String  mExString1 ;
    private String  mExString2 ;
    private String  mUA ;
    public String getmCookie() {
        return mCookie;
    }

    public String getmExString1() {
        return mExString1;
    }

    public String getmExString2() {
        return mExString2;
    }

    public String getmUA() {
        return mUA;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmCookie(String mCookie) {
        this.mCookie = mCookie;
    }

    public void setmExString1(String mExString1) {
        this.mExString1 = mExString1;
    }

    public void setmExString2(String mExString2) {
        this.mExString2 = mExString2;
    }

    public void setmUA(String mUA) {
        this.mUA = mUA;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

}
