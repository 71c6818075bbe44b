/*
 * Describes one ad click as a Serializable object: where to report it, the ad material, how to
 * open the target, and two lists of extra parameters. Scalar fields start as empty strings. The
 * exceptions are activityName and packageName, which carry a preset target activity and package
 * for the app store type of click. The list getters hand back the list fields themselves, so a
 * caller adding entries changes this object directly.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Class name:AdClickInfo
 * @Package name:com.ralsadex.adsdk.info
 * @description：   广告点击对象
 */
public class AdClickInfo implements Serializable {
    /**
     * The click report URL starts empty; callers read it through getmUrl and change it through
     * setmUrl.
     */
    private String mUrl = "";//点击上报地址
    private String viewType = "";//    view type
    private String appid = "";//    appid
    private String icon = "";//    广告物料图片地址
    private String ldpType = "";//    广告上报是否需要解密，1-加密 ，0-不加密
    private String pkg = "";//    包名
    private String activity = "";//    activityname
    private String videoId = "";//    videoid
    /**
     * Starts as an empty list, not null, so a caller can loop over or add to it without setting it
     * first.
     */
    private ArrayList<AdClickExtraInfo> mAdClickExtraInfoList = new ArrayList<>();//extralist
    private String extend1 = "";//    保留
    private String extend2 = "";//    保留
    private String extend3 = "";//保留
    /**
     * opentype and action use the same code set in their comments but are separate fields. Setting
     * one does not update the other.
     */
    private String opentype = "";//0(默认): deeplink跳转  1: 应用商店跳转(第三方)  2: 自定义跳转(提供本地跳转,url,apk下载,视频播放,以及应用市场跳转)
    private String action = "";//0(默认): deeplink跳转  1: 应用商店跳转(第三方)  2: 自定义跳转(提供本地跳转,url,apk下载,视频播放,以及应用市场跳转)
    /**
     * These two preset values stay in place unless setActivityName or setPackageName replaces
     * them, so an app store click has a target even with no setter call.
     */
    private String activityName = "com.ralsadex.appmarket2.ui.appdetail.AppDetailActivity";//    点击行为是应用市场(第三方)类型时所需参数: 应用市场跳转目标
    private String packageName = "com.ralsadex.appmarket2";//	点击行为是应用市场(第三方)类型时所需参数: 应用市场包名
    private String behavior = "";//1:UI跳转打开   2:FullService后台异步打开
    private String defaultAction = "";//    点击行为是自定义跳转类型时所需参数: 0 启动应用商店   1 启动浏览器    2 自定义Intent   3 播放视频
    /**
     * Starts empty like mAdClickExtraInfoList. Its entries are DefaultExtraInfo objects, which the
     * custom-jump path uses.
     */
    private ArrayList<DefaultExtraInfo> mDefaultExtraInfoList = new ArrayList<>();//    点击行为是自定义跳转类型, 自定义播放视频时参数: 视频id   自定义跳转参数
    public    String getAction() {
        return action;
    }

    public    String getActivity() {
        return activity;
    }

    public    String getActivityName() {
        return activityName;
    }

    public    String getAppid() {
        return appid;
    }

    public    String getBehavior() {
        return behavior;
    }

    public    String getDefaultAction() {
        return defaultAction;
    }

    public    String getExtend1() {
        return extend1;
    }

    public    String getExtend2() {
        return extend2;
    }

    public    String getExtend3() {
        return extend3;
    }

    public    String getIcon() {
        return icon;
    }

    public    String getLdpType() {
        return ldpType;
    }

    public    String getOpentype() {
        return opentype;
    }

    public    String getPackageName() {
        return packageName;
    }

    public    String getPkg() {
        return pkg;
    }

    public    String getVideoId() {
        return videoId;
    }

    public    String getViewType() {
        return viewType;
    }

    /**
     * Returns the field itself, not a copy. Additions or removals by the caller show up in this
     * object.
     */
    public    ArrayList<AdClickExtraInfo> getmAdClickExtraInfoList() {
        return mAdClickExtraInfoList;
    }

    public    ArrayList<DefaultExtraInfo> getmDefaultExtraInfoList() {
        return mDefaultExtraInfoList;
    }

    public    String getmUrl() {
        return mUrl;
    }

    public    void setAction(String action) {
        this.action = action;
    }

    public    void setActivity(String activity) {
        this.activity = activity;
    }

    public    void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public    void setAppid(String appid) {
        this.appid = appid;
    }

    public    void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public    void setDefaultAction(String defaultAction) {
        this.defaultAction = defaultAction;
    }

    public    void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public    void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public    void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public    void setIcon(String icon) {
        this.icon = icon;
    }

    public    void setLdpType(String ldpType) {
        this.ldpType = ldpType;
    }

    public    void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public    void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public    void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public    void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Replaces the stored list reference. Passing null makes getmAdClickExtraInfoList return null
     * instead of the empty list it starts with.
     */
    public    void setmAdClickExtraInfoList(ArrayList<AdClickExtraInfo> mAdClickExtraInfoList) {
        this.mAdClickExtraInfoList = mAdClickExtraInfoList;
    }

    /**
     * Same as the other list setter: the reference is stored as given, including null.
     */
    public    void setmDefaultExtraInfoList(ArrayList<DefaultExtraInfo> mDefaultExtraInfoList) {
        this.mDefaultExtraInfoList = mDefaultExtraInfoList;
    }

    public    void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
