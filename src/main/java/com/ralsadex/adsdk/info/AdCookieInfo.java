/*
 * Carries seven cookie strings for ad requests as one Serializable object. Each getter and setter
 * drops the cookie prefix of its field, so getCduv reads cookieCduv, and so on. No field has an
 * initializer, so every value is null until its setter runs.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

/**
 * @Class name:AdCookieInfo
 * @Package name:com.ralsadex.adsdk.info
 * @description：  广告cookie
 */
public class AdCookieInfo implements Serializable {

    /**
     * All seven fields default to null, unlike the other info classes here that start their
     * strings as "".
     */
    private String cookieCduv;
    private String cookieCf;
    private String cookieCuv;
    private String cookieMzid;
    private String cookiePuv;
    private String cookieSdf;
    private String cookieSuv;

    /**
     * Returns the value unchanged, or null if setCduv was never called.
     */
    public    String getCduv() {
        return cookieCduv;
    }

    public    String getCf() {
        return cookieCf;
    }

    public    String getCuv() {
        return cookieCuv;
    }

    public    String getMzid() {
        return cookieMzid;
    }

    public    String getPuv() {
        return cookiePuv;
    }

    public    String getSdf() {
        return cookieSdf;
    }

    public    String getSuv() {
        return cookieSuv;
    }

    public    void setCduv(String cookieCduv) {
        this.cookieCduv = cookieCduv;
    }

    public    void setCf(String cookieCf) {
        this.cookieCf = cookieCf;
    }

    public    void setCuv(String cookieCuv) {
        this.cookieCuv = cookieCuv;
    }

    public    void setMzid(String cookieMzid) {
        this.cookieMzid = cookieMzid;
    }

    public    void setPuv(String cookiePuv) {
        this.cookiePuv = cookiePuv;
    }

    public    void setSdf(String cookieSdf) {
        this.cookieSdf = cookieSdf;
    }

    public    void setSuv(String cookieSuv) {
        this.cookieSuv = cookieSuv;
    }
}
