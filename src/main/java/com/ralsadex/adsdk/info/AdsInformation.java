/*
 * Holds one parsed ad response, with its status code and description, placement, cycle and counter
 * values, content items, request info and DSP responses, behind plain getters and setters. setup()
 * turns each AdsContent's file name into an output path and a search path under the directory from
 * AdUtil.getAdSaveFath(false), and creates that directory if it is absent. The currentTime field
 * is static, so it is one value shared by every instance rather than per-response data.
 */
package com.ralsadex.adsdk.info;

import com.ralsadex.adsdk.bi.DspRespInfo;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdsInformation implements Serializable {

    private int mAdsRecode;//状态码（是否有广告）
    private String mAdsRecodeDec = "";//描述

    private String mAdsClass = "";
    private String mAdID = "";//广告ID
    private int mAdsRequestInterval = 0;//广告显示间隔

    private int mAdLocation = 0;//广告显示位置

    private int mAdLeft = 0;
    private int mAdTop = 0;
    private int mCycleRate = 0;
    /**
     * Starts as an empty list, but setAdsContentList can replace it with null, which is why
     * setup() checks for null before looping.
     */
    private ArrayList<AdsContent> mAdsContentList = new ArrayList<AdsContent>();
    private int mAdBC = 0;
    private String mServerDate = "";//服务器时间
    private String mRandom = "";
    private int mAdBCTimes = 0;
    private int mAdBCCycle = 0;
    private String mHuanUa = "";//用户客户端信息
    private String mTimestamp = "";

    /**
     * Static and shared: a call to setCurrentTime on any instance changes what getCurrentTime
     * returns on all of them.
     */
    public static String currentTime = "";

    public int getAdBC() {
        return mAdBC;
    }

    public int getAdBCTimes() {
        return mAdBCTimes;
    }

    public String getAdID() {
        return mAdID;
    }

    public int getAdLeft() {
        return mAdLeft;
    }

    public int getAdLocation() {
        return mAdLocation;
    }

    public int getAdTop() {
        return mAdTop;
    }

    public String getAdsClass() {
        return mAdsClass;
    }

    public ArrayList<AdsContent> getAdsContentList() {
        return mAdsContentList;
    }

    public int getAdsRecode() {
        return mAdsRecode;
    }

    public String getAdsRecodeDec() {
        return mAdsRecodeDec;
    }

    /**
     * Reads mAdsRequestInterval; the "show" and "request" names refer to the same single field.
     */
    public int getAdsShowInterval() {
        return mAdsRequestInterval;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getRandom() {
        return mRandom;
    }

    public String getServerDate() {
        return mServerDate;
    }

    public int getmAdBCCycle() {
        return mAdBCCycle;
    }

    public int getmCycleRate() {
        return mCycleRate;
    }

    public String getmHuanUa() {
        return mHuanUa;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setAdBC(int mAdBC) {
        this.mAdBC = mAdBC;
    }

    public void setAdBCTimes(int mAdBCTimes) {
        this.mAdBCTimes = mAdBCTimes;
    }

    public void setAdID(String mAdID) {
        this.mAdID = mAdID;
    }

    public void setAdLeft(int mAdLeft) {
        this.mAdLeft = mAdLeft;
    }

    public void setAdLocation(int mAdLocation) {
        this.mAdLocation = mAdLocation;
    }

    public void setAdTop(int mAdTop) {
        this.mAdTop = mAdTop;
    }

    public void setAdsClass(String mAdsClass) {
        this.mAdsClass = mAdsClass;
    }

    public void setAdsContentList(ArrayList<AdsContent> mAdsContentList) {
        this.mAdsContentList = mAdsContentList;
    }

    public void setAdsRecode(int mAdsRecode) {
        this.mAdsRecode = mAdsRecode;
    }

    public void setAdsRecodeDec(String mAdsRecodeDec) {
        this.mAdsRecodeDec = mAdsRecodeDec;
    }

    /**
     * Writes mAdsRequestInterval, the same field that getAdsShowInterval reads.
     */
    public void setAdsShowInterval(int mAdsShowInterval) {
        this.mAdsRequestInterval = mAdsShowInterval;
    }

    /**
     * Assigns the static field, not an instance field, and returns this so the call can be
     * chained, e.g. new AdsInformation().setCurrentTime(t).
     */
    public AdsInformation setCurrentTime(String currentTime) {

        AdsInformation.currentTime = currentTime;
        return this;
    }

    public void setRandom(String mRandom) {
        this.mRandom = mRandom;
    }

    public void setServerDate(String mServerDate) {
        this.mServerDate = mServerDate;
    }

    public void setmAdBCCycle(int mAdBCCycle) {
        this.mAdBCCycle = mAdBCCycle;
    }

    public void setmCycleRate(int mCycleRate) {
        this.mCycleRate = mCycleRate;
    }

    public void setmHuanUa(String mHuanUa) {
        this.mHuanUa = mHuanUa;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    /**
     * Defaults to false; only setIsNullData changes it.
     */
    private boolean isNullData = false;

    public boolean getIsNullData() {
        return isNullData;
    }

    public void setIsNullData(boolean isNullData) {
        this.isNullData = isNullData;
    }

    private String uadid = "";

    public String getUadid() {
        return uadid;
    }

    public void setUadid(String uadid) {
        this.uadid = uadid;
    }

    private String requestInfo = "";//广告请求结构体

    public String getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Unlike mAdsContentList this starts as null, so getDspRespList returns null until
     * setDspRespList is called.
     */
    private List<DspRespInfo> dspRespList;

    /**
     * Null until set, so toString prints "dspType=null" for a fresh object.
     */
    private String dspType;

    public String getDspType() {
        return dspType;
    }

    public void setDspType(String dspType) {
        this.dspType = dspType;
    }

    /**
     * Call this after mAdID and the content list are set, because the search path embeds mAdID; if
     * it runs first, the prefix is the empty string and paths look like ".../---a.jpg". Example:
     * dir /d, mAdID "42", file name "a.jpg" gives output /d/a.jpg and search path /d/42---a.jpg.
     * Calling it again recomputes and overwrites both paths.
     */
    public void setup() {
        if (mAdsContentList != null) {
            for (AdsContent content : mAdsContentList) {
                // The directory is resolved and created on each loop pass; the boolean result of
                // mkdirs is not checked.
                File dir = new File(AdUtil.getAdSaveFath(false));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The output path carries no ad id, so two ads with the same file name get the
                // same output path; only the search path tells them apart through the "id---"
                // prefix.
                String filePath = dir.getAbsolutePath() + "/" + content.getAdsFileName();
                String fileSearchPath = dir.getAbsolutePath() + "/" + mAdID + "---" + content.getAdsFileName();
                SelfLog.show("AdObject", "    filePath === " + filePath + "    fileSearchPath === " + fileSearchPath);
                content.setAdFileOutputPath(filePath);
                content.setAdFileSearchPath(fileSearchPath);
            }
        }

    }

    @Override
    public String toString() {
        // Leaves out dspRespList and the static currentTime; mAdsContentList is printed through
        // each AdsContent's own toString.
        return "AdsInformation{" +
                "mAdsRecode=" + mAdsRecode +
                ", mAdsRecodeDec='" + mAdsRecodeDec + '\'' +
                ", mAdsClass='" + mAdsClass + '\'' +
                ", mAdID='" + mAdID + '\'' +
                ", mAdsRequestInterval=" + mAdsRequestInterval +
                ", mAdLocation=" + mAdLocation +
                ", mAdLeft=" + mAdLeft +
                ", mAdTop=" + mAdTop +
                ", mCycleRate=" + mCycleRate +
                ", mAdsContentList=" + mAdsContentList +
                ", mAdBC=" + mAdBC +
                ", mServerDate='" + mServerDate + '\'' +
                ", mRandom='" + mRandom + '\'' +
                ", mAdBCTimes=" + mAdBCTimes +
                ", mAdBCCycle=" + mAdBCCycle +
                ", mHuanUa='" + mHuanUa + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", isNullData=" + isNullData +
                ", uadid='" + uadid + '\'' +
                ", requestInfo='" + requestInfo + '\'' +
                ", dspType=" + dspType +
                '}';
    }

    public List<DspRespInfo> getDspRespList() {
        return dspRespList;
    }

    public void setDspRespList(List<DspRespInfo> dspRespList) {
        this.dspRespList = dspRespList;
    }
}
