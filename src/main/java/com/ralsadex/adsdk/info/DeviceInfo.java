/*
 * Gathers device identity values once, in the constructor, from an AdUserAgent built on the given
 * Context and from AdUtil.getMacAddress. After that the values are read through getters, most of
 * which log the value through SelfLog, and the setters can override them. The two token getters
 * log "***" in place of the value. If any lookup throws, the constructor stops and keeps only the
 * values gathered so far.
 */
package com.ralsadex.adsdk.info;

import android.content.Context;

import com.ralsadex.adsdk.core.AdUserAgent;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private final static String TAG = "DeviceInfo";
    /**
     * Fixed value with no setter, so every instance reports "webkit".
     */
    private final String mBrowserVersion = "webkit";

    private String mClienttype = "";
    private String mSystemVersion = "";
    private String mDeviceNum = "";
    /**
     * No setter exists and the constructor does not assign it, so getmClientBrand always returns
     * "TCL".
     */
    private String mClientBrand="TCL";

    private String mDeviceToken = "";
    private String mDeviceId = "";
    private String mHuanId = "";
    private String mUserToken = "";

    private String mCountryCode = "";
    private String mCustomCode = "";


    /**
     * Used only inside the constructor to fill the string fields.
     */
    private AdUserAgent mAgent;
    private String mac = "";
    /**
     * Defaults to false; only setNewSkipTime changes it.
     */
    private boolean newSkipTime;

    public String getMac() {
        return mac;
    }

    public String getmClientBrand() {
        SelfLog.show(TAG, "mClientBrand = " + mClientBrand);
        return mClientBrand;
    }

    public String getmBrowserVersion() {
        return mBrowserVersion;
    }

    public String getmClienttype() {
        SelfLog.show(TAG, "mClienttype = " + mClienttype);
        return mClienttype;
    }

    public String getmCountryCode() {
        SelfLog.show(TAG, "mCountryCode = " + mCountryCode);
        return mCountryCode;
    }

    public String getmCustomCode() {
        SelfLog.show(TAG, "mCustomCode = " + mCustomCode);
        return mCustomCode;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public String getmDeviceNum() {
        SelfLog.show(TAG, "mDeviceNum = " + mDeviceNum);
        return mDeviceNum;
    }

    /**
     * Logs a mask so the token value does not reach the log; getmUserToken does the same.
     */
    public String getmDeviceToken() {
        SelfLog.show(TAG, "mDeviceToken = ***");
        return mDeviceToken;
    }

    public String getmHuanId() {
        SelfLog.show(TAG, "mHuanId = " + mHuanId);
        return mHuanId;
    }

    public String getmSystemVersion() {
        SelfLog.show(TAG, "mSystemVersion = " + mSystemVersion);
        return mSystemVersion;
    }

    public String getmUserToken() {
        SelfLog.show(TAG, "mUserToken = ***");
        return mUserToken;
    }

    public boolean isNewSkipTime() {
        return newSkipTime;
    }

    /**
     * The field has no initializer and the constructor runs before any other access, so mAgent is
     * always null here and a new AdUserAgent is always created.
     */
    public DeviceInfo(Context context) {
        try {
            if (mAgent == null) {
                mAgent = new AdUserAgent(context);
            }

            // Fields are filled in this order; if one call throws, every field after it keeps its
            // default "" (e.g. a failing getDid leaves mDeviceId, mHuanId and the rest empty).
            mClienttype = mAgent.getClientType();
            mSystemVersion = mAgent.getSystemVersion();
            mDeviceNum = mAgent.getDnum();
            mDeviceToken = mAgent.getDeviceToken();
            mDeviceId = mAgent.getDid();
            mHuanId = mAgent.getHuanID();
            mUserToken = mAgent.getUserToken();
            mCountryCode = mAgent.getAreaZone();
            mCustomCode = mAgent.getCustomCode();
            mac=AdUtil.getMacAddress();
        } catch (Exception e) {
            // The exception is only printed, so construction still succeeds with a partly filled
            // object.
            e.printStackTrace();
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNewSkipTime(boolean newSkipTime) {
        this.newSkipTime = newSkipTime;
    }

    public void setmClienttype(String mClienttype) {
        this.mClienttype = mClienttype;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void setmCustomCode(String mCustomCode) {
        this.mCustomCode = mCustomCode;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmDeviceNum(String mDeviceNum) {
        this.mDeviceNum = mDeviceNum;
    }

    public void setmDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    public void setmHuanId(String mHuanId) {
        this.mHuanId = mHuanId;
    }

    public void setmSystemVersion(String mSystemVersion) {
        this.mSystemVersion = mSystemVersion;
    }

    public void setmUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }
}
