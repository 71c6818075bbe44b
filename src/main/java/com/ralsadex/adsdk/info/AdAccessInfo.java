/*
 * Holds the splash and boot ad settings as one Serializable object, with a status code, text
 * flags, media paths, durations, intervals and an int volume. Each field has a plain getter and
 * setter with no checks, so any value, including null, is stored as given. Only getBootAdAccess
 * and getBootDspChannel do more: they write the value to SelfLog before returning it. Most String
 * fields start as empty strings. bootDspChannel starts with a fixed channel name, and the fields
 * from childModel down stay null until set.
 */
package com.ralsadex.adsdk.info;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.Serializable;

/**
 * @Class name:AdAccessInfo
 * @Package name:com.ralsadex.adsdk.info
 * @description：   开屏广告参数
 */
public class AdAccessInfo implements Serializable {
    /**
     * Log tag passed to SelfLog.show by the two logging getters.
     */
    private static final String TAG = "AdAccessInfo";
    /**
     * Stays 0 until setStatus is called, because int fields have no empty state.
     */
    private int status;//	是	   状态
    private String statusMsg;//	是	    状态描述
    /**
     * The yes/no flags here are kept as text, not numbers. Starting them as "" means an unset flag
     * reads back as an empty string, not null.
     */
    private String bootAdAccess = "";//	是	   开机广告是否需要投放0:否   1:是
    private String appAdAccess = "";//	是	   应用启动广告是否需要投放0:否   1:是
    private String bootAnimation = "";//	是	启动广告动画加载动画(urlurl)
    private String bootVideo = "";  //	是	启动广告视频素材视频地址
    private String isVip = "";//	是	是否VIP0:否   1:是
    private String vodSwitch = "";//0:否 1:独家直接请求, 2:独家组合请求 3:非独家直接请求 4:非独家组合请求
    /**
     * The four path fields start empty. An unset path therefore reads as "", and the setters can
     * still replace it with null.
     */
    private String videoPath = "";
    private String animationath = "";
    private String strPath = "";
    private String shutDownPath = "";
    /**
     * Durations are stored as text, so any parsing into numbers happens wherever they are read.
     */
    private String fifteenDuration = "";
    private String thirtyDuration = "";
    private String startPbAd = "";//0:否 1:是
    /**
     * The only field with a non-zero numeric default: a getMaxVolume call before setMaxVolume
     * returns 8.
     */
    private int maxVolume = 8;
    private String skipBootAds = "";//开机广告跳过按钮   0:不显示关闭按钮  1：显示关闭按钮
    private String showTips = "";//0:空广告 不显示提示语  1:空广告显示提示语

    /**
     * Starts non-empty, so getBootDspChannel returns a channel name even when no setter call has
     * happened.
     */
    private String bootDspChannel = "TCL";//开机广告只能投tcl广告和广告mi
    /**
     * From here to defaultAdVideo no field has an initializer, so each is null until set. toString
     * then prints the word null for those it includes.
     */
    private String childModel;//	是	是否儿童机  0: 否  1: 是
    private String elderModel;//	是	是否老年机  0: 否  1: 是
    private String scenario;//	是	默认填写launcher
    private String apkList;//为0时轮询，为 com.ralsadex.edmodo投放edodo,为 com.ralsadex.hub.alphago投放新vm
    private String skipApkStartupAd;//	    apk开机跳过策略， none：不跳过，1：跳过非tcl广告，2：跳过所有广告
    private String launcherSplashInterval;    //Launcher启动广告拉取间隔
    private String uoLauncherSplashInterval; //launcherSplashInterval有值取launcherSplashInterval无值取uoLauncherSplashInterval，作为tcl广告和广告mi轮询的时间间隔（单位秒）
    private String defaultAdVideo; //兜底视频参数

    public String getAnimationath() {
        return animationath;
    }

    public String getApkList() {
        return apkList;
    }

    public String getAppAdAccess() {
        return appAdAccess;
    }

    /**
     * Logs the current value on every read and then returns it unchanged. The matching setter does
     * not log, so the log shows reads, not writes.
     */
    public String getBootAdAccess() {
        SelfLog.show(TAG, "getBootAdAccess() = " + bootAdAccess);
        return bootAdAccess;
    }

    public String getBootAnimation() {
        return bootAnimation;
    }

    /**
     * Logs each read, like getBootAdAccess. Until setBootDspChannel runs it returns the default
     * set on the field.
     */
    public String getBootDspChannel() {
        SelfLog.show(TAG, "getBootDspChannel() = " + bootDspChannel);
        return bootDspChannel;
    }

    public String getBootVideo() {
        return bootVideo;
    }

    public String getChildModel() {
        return childModel;
    }

    public String getDefaultAdVideo() {
        return defaultAdVideo;
    }

    public String getElderModel() {
        return elderModel;
    }

    public String getFifteenDuration() {
        return fifteenDuration;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLauncherSplashInterval() {
        return launcherSplashInterval;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public String getScenario() {
        return scenario;
    }

    public String getShowTips() {
        return showTips;
    }

    public String getShutDownPath() {
        return shutDownPath;
    }

    public String getSkipApkStartupAd() {
        return skipApkStartupAd;
    }

    public String getSkipBootAds() {
        return skipBootAds;
    }

    public String getStartPbAd() {
        return startPbAd;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getStrPath() {
        return strPath;
    }

    public String getThirtyDuration() {
        return thirtyDuration;
    }

    /**
     * Reads timeLimit, which is declared further down, next to toString. It returns 0 when the
     * setter was never called.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    public String getUoLauncherSplashInterval() {
        return uoLauncherSplashInterval;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVodSwitch() {
        return vodSwitch;
    }

    public void setAnimationath(String animationath) {
        this.animationath = animationath;
    }

    public void setApkList(String apkList) {
        this.apkList = apkList;
    }

    public void setAppAdAccess(String appAdAccess) {
        this.appAdAccess = appAdAccess;
    }

    public void setBootAdAccess(String bootAdAccess) {
        this.bootAdAccess = bootAdAccess;
    }

    public void setBootAnimation(String bootAnimation) {
        this.bootAnimation = bootAnimation;
    }

    /**
     * Replaces the built-in default channel. Passing null or "" here leaves the getter returning
     * that value, not the default.
     */
    public void setBootDspChannel(String bootDspChannel) {
        this.bootDspChannel = bootDspChannel;
    }

    public void setBootVideo(String bootVideo) {
        this.bootVideo = bootVideo;
    }

    public void setChildModel(String childModel) {
        this.childModel = childModel;
    }

    public void setDefaultAdVideo(String defaultAdVideo) {
        this.defaultAdVideo = defaultAdVideo;
    }

    public void setElderModel(String elderModel) {
        this.elderModel = elderModel;
    }

    public void setFifteenDuration(String fifteenDuration) {
        this.fifteenDuration = fifteenDuration;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLauncherSplashInterval(String launcherSplashInterval) {
        this.launcherSplashInterval = launcherSplashInterval;
    }

    /**
     * Stores the value with no range check, so 0 or a negative number is kept as given.
     */
    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setShutDownPath(String shutDownPath) {
        this.shutDownPath = shutDownPath;
    }

    public void setSkipApkStartupAd(String skipApkStartupAd) {
        this.skipApkStartupAd = skipApkStartupAd;
    }

    public void setSkipBootAds(String skipBootAds) {
        this.skipBootAds = skipBootAds;
    }

    public void setStartPbAd(String startPbAd) {
        this.startPbAd = startPbAd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public void setThirtyDuration(String thirtyDuration) {
        this.thirtyDuration = thirtyDuration;
    }

    /**
     * Writes timeLimit with no bounds check.
     */
    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setUoLauncherSplashInterval(String uoLauncherSplashInterval) {
        this.uoLauncherSplashInterval = uoLauncherSplashInterval;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVodSwitch(String vodSwitch) {
        this.vodSwitch = vodSwitch;
    }

    /**
     * Declared after the accessors. Java fields can be used anywhere in the class, so the getter
     * and setter above still compile and work.
     */
    private int timeLimit;

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, from status through
        // skipApkStartupAd. Text fields are quoted, the two ints are not, and null fields print as
        // null.
        return "AdAccessInfo{" +
            "status=" + status +
            ", statusMsg='" + statusMsg + '\'' +
            ", bootAdAccess='" + bootAdAccess + '\'' +
            ", appAdAccess='" + appAdAccess + '\'' +
            ", bootAnimation='" + bootAnimation + '\'' +
            ", bootVideo='" + bootVideo + '\'' +
            ", isVip='" + isVip + '\'' +
            ", vodSwitch='" + vodSwitch + '\'' +
            ", videoPath='" + videoPath + '\'' +
            ", animationath='" + animationath + '\'' +
            ", strPath='" + strPath + '\'' +
            ", shutDownPath='" + shutDownPath + '\'' +
            ", fifteenDuration='" + fifteenDuration + '\'' +
            ", thirtyDuration='" + thirtyDuration + '\'' +
            ", startPbAd='" + startPbAd + '\'' +
            ", maxVolume=" + maxVolume +
            ", skipBootAds='" + skipBootAds + '\'' +
            ", showTips='" + showTips + '\'' +
            ", bootDspChannel='" + bootDspChannel + '\'' +
            ", childModel='" + childModel + '\'' +
            ", elderModel='" + elderModel + '\'' +
            ", scenario='" + scenario + '\'' +
            ", apkList='" + apkList + '\'' +
            ", skipApkStartupAd='" + skipApkStartupAd + '\'' +
            '}';
    }
}
