/*
 * Mutable holder for the values encoded into a QR code, shared through one lazily created
 * instance. Every string field except pwd starts null until it is set; pwd starts as an empty
 * string.
 */
package com.ralsadex.multiscreeninteractiontv.net;

/**
 * QRCode的参数
 */
public class QRCode {
    public String protocalVersion;
    public String deviceName;
    public String mac;
    public String ip;
    public String functionCode;
    public String pwd = "";
    public String bssid;
    public String wifiName;
    public String tvtype;
    public static final String remoteUrl = "https://cast.example/download/index_o.html";
    public static final String appUrl = "https://media.example/download/index.html";

    public String getProtocalVersion() {
        return protocalVersion;
    }

    public void setProtocalVersion(String protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getTvtype() {
        return tvtype;
    }

    public void setTvtype(String tvtype) {
        this.tvtype = tvtype;
    }

    public static QRCode mQRCode;

    /**
     * Synchronized so two threads making the first call get the same object. The setters are not
     * synchronized, and mQRCode is public, so other code can replace the shared instance.
     */
    public static synchronized QRCode getInstance() {
        if (mQRCode == null) {
            mQRCode = new QRCode();
        }
        return mQRCode;
    }

    public static String getAppUrl() {
        return appUrl;
    }
}
