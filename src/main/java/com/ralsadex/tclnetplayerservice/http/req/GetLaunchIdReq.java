/*
 * Mutable holder for the twelve launcher-id values that GetLaunchIdApi's constructor reads through
 * the getters, each camelCase field feeding the matching snake_case one there, so clientType
 * becomes client_type. Nothing checks, trims or defaults these values: a field left unset stays
 * null and is copied on as null.
 */
package com.ralsadex.tclnetplayerservice.http.req;

public class GetLaunchIdReq {
    public String clientType;
    public String deviceId;
    public String mac;
    public String language;
    public String dnum;
    public String timezone;
    public String appVersion;
    public String sysVersion;
    public String zone;
    public String videoProvider;
    /**
     * Held as text like every field here, so whatever string is set is passed on unchanged rather
     * than parsed as a flag.
     */
    public String ipResolveFlag;
    public String param;

    /**
     * Setters return void, unlike GetReleaseLogReq's, so they cannot be chained and each value is
     * set in its own statement or by direct field assignment.
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setVideoProvider(String videoProvider) {
        this.videoProvider = videoProvider;
    }

    public void setIpResolveFlag(String ipResolveFlag) {
        this.ipResolveFlag = ipResolveFlag;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getLanguage() {
        return language;
    }

    public String getDnum() {
        return dnum;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getZone() {
        return zone;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public String getIpResolveFlag() {
        return ipResolveFlag;
    }

    public String getParam() {
        return param;
    }
}
