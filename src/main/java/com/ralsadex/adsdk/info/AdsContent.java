/*
 * Holds one ad's data as a mutable, Serializable bean: callers fill it through setters or public
 * fields, and other code reads it back the same way. Almost every member is a plain field and
 * accessor pair. setAdMaterialUrl also derives the stored file name, and setmAdTm wraps a
 * JSONArray into a JSON string, so a later call to either one can overwrite state set earlier.
 * Earlier fields start as empty strings, zero or empty lists, while the later id, creative and
 * monitor fields start as null, so readers must check them. List setters and getters share the
 * caller's instance instead of copying it. toString joins most fields into one string.
 */
package com.ralsadex.adsdk.info;

import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.jsonInfo.ADResponseXml;
import com.ralsadex.adsdk.jsonInfo.ActionUrl;
import com.ralsadex.adsdk.jsonInfo.DefaultActionUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告具体信息，对接口请求返回json写进来的对象
 */
public class AdsContent implements Serializable {
    private static final String TAG = "AdsContent";
    /**
     * Most fields from here through endDate start as empty strings, zero, false or empty lists, so
     * their getters return non-null values until a setter stores null; the two single AdUploadInfo
     * fields and ClickEventBean below are exceptions and start null.
     */
    private String mAdMaterialId = "";
    private String mFileMD5 = "";
    /**
     * Only stored and returned here; nothing in this class branches on it or checks it against
     * mFileMD5, so any int is kept.
     */
    private int mMD5Type = 0;//md5类型 0:zip包的md5; 1:广告文件的md5
    private String mAdMD5 = "";
    private String mAdKey = "";
    private int mAdWidth = 0;
    private int mAdHeight = 0;
    private String mAdTitle = "";
    private String mAdType = "";
    private String mAdMaterialUrl = "";
    private String mAdText = "";
    private String mAdPosition = "";
    private int mAdsLength = 0;
    private int mAdShowTime = 0;
    private int mAdShowNum = 0;
    private int mAdShowInterval = 0;
    private String mAdShowMode = "";
    private String mAdExposureModel = "";
    private String mAdPvm = "";
    private String mAdClickm = "";
    private String mAdClicktpm = "";
    /**
     * The typed lists are exposed directly: getters hand out this same instance and setters
     * replace it with the caller's list without copying, so edits on either side are shared.
     */
    private ArrayList<AdExpiryDate> mAdExpiryDateList = new ArrayList<>();
    private ArrayList<AdSpotPvtpm> mAdPvtpmList = new ArrayList<>();
    private ArrayList<AdClickTpm> mAdClickTpmList = new ArrayList<>();
    private String mAdsFileName = "";
    private String mAdFileOutputPath = "";
    private String mLdp = "";
    private String mDefaultLdp = "";
    private String mExtent1 = "";
    private String mExtent2 = "";
    /**
     * Starts false and changes only through setMD5State; this class never compares the MD5 strings
     * itself to derive it.
     */
    private boolean isMD5ok = false;
    /**
     * Single upload records, null until set, kept apart from the two lists below, which the field
     * comments mark as reports for repeated plays and clicks.
     */
    private AdUploadInfo mAdPvpaAdUploadInfo;
    private AdUploadInfo mAdClickpaAdUploadInfo;
    private ArrayList<AdUploadInfo> mAdPvpbList = new ArrayList<>();//多次播放上报list
    private ArrayList<AdUploadInfo> mAdClickbList = new ArrayList<>();//多次点击上报list
    private String mAdFileSearchPath = "";
    private String serverName = "";
    /**
     * Static and public, so one value is shared by every AdsContent in the process, any code can
     * overwrite it, Java serialization of an instance skips it, and toString does not print it.
     */
    public static String fileMD5String = "";
    private int nextRequestTime = 0;
    private String mAdTm = "";
    private String endDate = "";
    /**
     * Starts null. For Java serialization of an AdsContent to succeed, this object and every other
     * non-null referenced object here must be serializable too.
     */
    private ADResponseXml.DataResponseBean.AdResponseBean.ClickEventBean ClickEventBean;
    /**
     * Public fields without accessors; callers read and write them directly, and they stay 0 when
     * never assigned.
     */
    public int isQRCodeDynamic;//是否存在二维码，0-不存在，1-存在
    public int isPay;
    /**
     * Start null, unlike the earlier MD5 strings that start empty, so a comparison between them
     * must allow for both null and empty.
     */
    private String downedFileMD5;
    private String contentSign;

    /**
     * Fields from here to the end have no initializer: strings, lists and objects are null and
     * ints are 0 until a setter or direct assignment fills them.
     */
    private String mediaId;// 媒体id
    private String locationId;// 广告位id
    private String planId;// 计划id
    private String adInfoId;// 创意id
    private String ideaContentId;// 创意内容id
    private String dspType;// SSP转发的广告的dsp来源
    public String dspName;
    /**
     * Stored and returned unchanged; this class converts no units and clamps no values.
     */
    private int displayTime;//间隔时间
    private int skipTime;//跳过时间 <= 0 不可跳过
    private String exVideoUrl;// 视频地址
    private String exVideoSign;// 视频标识 0-素材，1-AV，2-样片
    private String exVideoFrame;// 视频帧率 单位为1s
    private String exImageUrl;// 图片地址
    private String exImageSign;// 图片 0-素材，"1"-AV，2-样片
    private String exTitle;// 标题
    private String exCopyWriting;// 文案
    private String exThumbnailUrl;// 缩略图地址
    private String exThumbnailSign;// 缩略图标识 0-素材，1-AV，2-样片
    private String effect;// 过场效果，逗号分隔
    private String position;// 位置，逗号分隔
    private String preTitle;// 预下载标题
    private String preSubtitle;// 预下载副标题
    private int showType;// 展示类型，与渠道平台展示类型一致
    private int actionType;// 0-打开外部网页；1-打开应用商店；2-打开应用；3-什么也不做；4-微信小程序；5-扫一扫；
    private ActionUrl actionUrl;// 点击动作的采集地址，上报时带上，此字段存在时，一级字段中不存在该字段
    private DefaultActionUrl defaultActionUrl;// 点击兜底动作行为数据
    private String dynamicQRCode;// 二维码内容
    /**
     * The multi fields and the two ex monitor lists are public with no accessors, and toString
     * leaves them out.
     */
    public int multiDuration;//多式连击sku展示时长
    public int multiShowType;//多式连击sku展示类型 0-轮播展示，循环播放 1-轮播展示，不循环播放
    public int multiSkipTime;//多式连击广告跳过时间
    /**
     * Separate from the private showMonitorAddress and clickMonitorAddress lists declared near the
     * end; nothing in this class copies values between them.
     */
    public List<String> exClickMonitorAddress;//行为上传地址
    public List<String> exShowMonitorAddress;//广告上报地址

    /**
     * Accessors map one to one onto fields and do no validation or copying; the only setters with
     * extra work are setAdMaterialUrl and setmAdTm.
     */
    public String getAdMaterialId() {
        return mAdMaterialId;
    }

    public void setAdMaterialId(String adMaterialId) {
        mAdMaterialId = adMaterialId;
    }

    /**
     * Accessors for fields with the m prefix keep it in their names, so these property names
     * differ in style from unprefixed ones such as getAdMD5.
     */
    public String getmFileMD5() {
        return mFileMD5;
    }

    public void setmFileMD5(String mFileMD5) {
        this.mFileMD5 = mFileMD5;
    }

    public int getmMD5Type() {
        return mMD5Type;
    }

    public void setmMD5Type(int mMD5Type) {
        this.mMD5Type = mMD5Type;
    }

    public String getAdMD5() {
        return mAdMD5;
    }

    public void setAdMD5(String adMD5) {
        this.mAdMD5 = adMD5;
    }

    public String getAdKey() {
        return mAdKey;
    }

    public void setAdKey(String adKey) {
        mAdKey = adKey;
    }

    public int getAdWidth() {
        return mAdWidth;
    }

    public void setAdWidth(int adWidth) {
        mAdWidth = adWidth;
    }

    public int getAdHeight() {
        return mAdHeight;
    }

    public void setAdHeight(int adHeight) {
        mAdHeight = adHeight;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String adTitle) {
        mAdTitle = adTitle;
    }

    public String getAdType() {
        return mAdType;
    }

    public void setAdType(String adType) {
        mAdType = adType;
    }

    public String getAdMaterialUrl() {
        return mAdMaterialUrl;
    }

    /**
     * Stores the URL and also derives the stored file name from it through
     * AdUtil.lastPathComponent.
     */
    public void setAdMaterialUrl(String adMaterialUrl) {
        mAdMaterialUrl = adMaterialUrl;
        // Runs on every call, so setAdsFileName called before this is overwritten, and only a
        // setAdsFileName call made afterwards keeps a different name.
        setAdsFileName(AdUtil.lastPathComponent(adMaterialUrl));
    }

    public String getAdText() {
        return mAdText;
    }

    public void setAdText(String adText) {
        mAdText = adText;
    }

    public String getAdPosition() {
        return mAdPosition;
    }

    public void setAdPosition(String adPosition) {
        mAdPosition = adPosition;
    }

    public int getAdsLength() {
        return mAdsLength;
    }

    public void setAdsLength(int adsLength) {
        mAdsLength = adsLength;
    }

    public int getAdShowTime() {
        return mAdShowTime;
    }

    public void setAdShowTime(int adShowTime) {
        mAdShowTime = adShowTime;
    }

    public int getAdShowNum() {
        return mAdShowNum;
    }

    public void setAdShowNum(int adShowNum) {
        mAdShowNum = adShowNum;
    }

    public int getAdShowInterval() {
        return mAdShowInterval;
    }

    public void setAdShowInterval(int adShowInterval) {
        mAdShowInterval = adShowInterval;
    }

    public String getAdShowMode() {
        return mAdShowMode;
    }

    public void setAdShowMode(String adShowMode) {
        mAdShowMode = adShowMode;
    }

    public String getAdExposureModel() {
        return mAdExposureModel;
    }

    public void setAdExposureModel(String adExposureModel) {
        mAdExposureModel = adExposureModel;
    }

    public String getAdPvm() {
        return mAdPvm;
    }

    public void setAdPvm(String adPvm) {
        mAdPvm = adPvm;
    }

    public String getAdClickm() {
        return mAdClickm;
    }

    public void setAdClickm(String adClickm) {
        mAdClickm = adClickm;
    }

    public String getAdClicktpm() {
        return mAdClicktpm;
    }

    public void setAdClicktpm(String adClicktpm) {
        mAdClicktpm = adClicktpm;
    }

    public ArrayList<AdExpiryDate> getAdExpiryDateList() {
        return mAdExpiryDateList;
    }

    /**
     * Stores the caller's list as is; passing null replaces the initial empty list, and
     * getAdExpiryDateList then returns null.
     */
    public void setAdExpiryDateList(ArrayList<AdExpiryDate> adExpiryDateList) {
        mAdExpiryDateList = adExpiryDateList;
    }

    public ArrayList<AdSpotPvtpm> getAdPvtpmList() {
        return mAdPvtpmList;
    }

    public void setAdPvtpmList(ArrayList<AdSpotPvtpm> adPvtpmList) {
        mAdPvtpmList = adPvtpmList;
    }

    public ArrayList<AdClickTpm> getAdClickTpmList() {
        return mAdClickTpmList;
    }

    public void setAdClickTpmList(ArrayList<AdClickTpm> adClickTpmList) {
        mAdClickTpmList = adClickTpmList;
    }

    /**
     * Also written by setAdMaterialUrl; whichever of the two runs last decides the value.
     */
    public void setAdsFileName(String adsFileName) {
        this.mAdsFileName = adsFileName;
    }

    public String getAdsFileName() {
        return this.mAdsFileName;
    }

    public void setAdFileOutputPath(String adFileOutputPath) {
        this.mAdFileOutputPath = adFileOutputPath;
    }

    public String getAdFileOutputPath() {
        return this.mAdFileOutputPath;
    }

    public String getLdp() {
        return mLdp;
    }

    public void setLdp(String ldp) {
        mLdp = ldp;
    }

    public String getDefaultLdp() {
        return mDefaultLdp;
    }

    public void setDefaultLdp(String defaultLdp) {
        mDefaultLdp = defaultLdp;
    }

    public String getExtent1() {
        return mExtent1;
    }

    public void setExtent1(String extent1) {
        this.mExtent1 = extent1;
    }

    public String getExtent2() {
        return mExtent2;
    }

    public void setExtent2(String extent2) {
        this.mExtent2 = extent2;
    }

    /**
     * The only way to change isMD5ok; getMD5State returns it unchanged.
     */
    public void setMD5State(boolean MD5ok) {
        isMD5ok = MD5ok;
    }

    public boolean getMD5State() {
        return isMD5ok;
    }

    public void setmAdPvpaAdUploadInfo(AdUploadInfo uploadInfo) {
        this.mAdPvpaAdUploadInfo = uploadInfo;
    }

    public AdUploadInfo getmAdPvpaAdUploadInfo() {
        return mAdPvpaAdUploadInfo;
    }

    public void setmAdClickpaAdUploadInfo(AdUploadInfo uploadInfo) {
        this.mAdClickpaAdUploadInfo = uploadInfo;
    }

    public AdUploadInfo getmAdClickpaAdUploadInfo() {
        return mAdClickpaAdUploadInfo;
    }

    /**
     * Returns the live list, so callers can append repeat reports without calling the setter, and
     * those additions show up in toString.
     */
    public ArrayList<AdUploadInfo> getmAdPvpbList() {
        return mAdPvpbList;
    }

    public void setmAdPvpbList(ArrayList<AdUploadInfo> adPvpbList) {
        this.mAdPvpbList = adPvpbList;
    }

    public ArrayList<AdUploadInfo> getmAdClickbList() {
        return mAdClickbList;
    }

    public void setmAdClickbList(ArrayList<AdUploadInfo> adClickbList) {
        this.mAdClickbList = adClickbList;
    }

    public String getAdFileSearchPath() {
        return mAdFileSearchPath;
    }

    public void setAdFileSearchPath(String adFileSearchPath) {
        this.mAdFileSearchPath = adFileSearchPath;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getNextRequestTime() {
        return nextRequestTime;
    }

    public void setNextRequestTime(int nextRequestTime) {
        this.nextRequestTime = nextRequestTime;
    }

    public String getmAdTm() {
        return mAdTm;
    }

    /**
     * Takes a JSONArray but stores and returns a String: the array is put in a new object under
     * the key tm and serialized, so an array [3,5] is stored as {"tm":[3,5]}.
     */
    public void setmAdTm(JSONArray tm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tm", tm);
        } catch (JSONException e) {
            // The error is only printed; jsonObject is still the fresh empty object, so the stored
            // value becomes {} and the previous value is lost.
            e.printStackTrace();
        }
        // Runs after the try block on both paths, so each call replaces mAdTm; no setter takes the
        // raw string.
        this.mAdTm = jsonObject.toString();
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ADResponseXml.DataResponseBean.AdResponseBean.ClickEventBean getClickEventBean() {
        return ClickEventBean;
    }

    /**
     * The field shares its name with the nested type; in an expression inside this class the
     * simple name ClickEventBean refers to the field, which is why the type is always written
     * fully qualified.
     */
    public void setClickEventBean(ADResponseXml.DataResponseBean.AdResponseBean.ClickEventBean clickEventBean) {
        ClickEventBean = clickEventBean;
    }

    public String getDynamicQRCode() {
        return dynamicQRCode;
    }

    public void setDynamicQRCode(String dynamicQRCode) {
        this.dynamicQRCode = dynamicQRCode;
    }

    /**
     * Null until set, unlike mFileMD5 and mAdMD5 which start empty.
     */
    public String getDownedFileMD5() {
        return downedFileMD5;
    }

    public void setDownedFileMD5(String downedFileMD5) {
        this.downedFileMD5 = downedFileMD5;
    }

    public String getContentSign() {
        return contentSign;
    }

    public void setContentSign(String contentSign) {
        this.contentSign = contentSign;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAdInfoId() {
        return adInfoId;
    }

    public void setAdInfoId(String adInfoId) {
        this.adInfoId = adInfoId;
    }

    public String getIdeaContentId() {
        return ideaContentId;
    }

    public void setIdeaContentId(String ideaContentId) {
        this.ideaContentId = ideaContentId;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * The setter stores zero and negative values as given; the field comment's rule that such
     * values mean no skip is left to readers of getSkipTime.
     */
    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public String getExVideoUrl() {
        return exVideoUrl;
    }

    public void setExVideoUrl(String exVideoUrl) {
        this.exVideoUrl = exVideoUrl;
    }

    public String getExVideoSign() {
        return exVideoSign;
    }

    public void setExVideoSign(String exVideoSign) {
        this.exVideoSign = exVideoSign;
    }

    public String getExVideoFrame() {
        return exVideoFrame;
    }

    public void setExVideoFrame(String exVideoFrame) {
        this.exVideoFrame = exVideoFrame;
    }

    public String getExImageUrl() {
        return exImageUrl;
    }

    public void setExImageUrl(String exImageUrl) {
        this.exImageUrl = exImageUrl;
    }

    public String getExImageSign() {
        return exImageSign;
    }

    public void setExImageSign(String exImageSign) {
        this.exImageSign = exImageSign;
    }

    public String getExTitle() {
        return exTitle;
    }

    public void setExTitle(String exTitle) {
        this.exTitle = exTitle;
    }

    public String getExCopyWriting() {
        return exCopyWriting;
    }

    public void setExCopyWriting(String exCopyWriting) {
        this.exCopyWriting = exCopyWriting;
    }

    public String getExThumbnailUrl() {
        return exThumbnailUrl;
    }

    public void setExThumbnailUrl(String exThumbnailUrl) {
        this.exThumbnailUrl = exThumbnailUrl;
    }

    public String getExThumbnailSign() {
        return exThumbnailSign;
    }

    public void setExThumbnailSign(String exThumbnailSign) {
        this.exThumbnailSign = exThumbnailSign;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getPreSubtitle() {
        return preSubtitle;
    }

    public void setPreSubtitle(String preSubtitle) {
        this.preSubtitle = preSubtitle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * No range check: the codes listed at the field are not enforced, and an unset value reads as
     * 0, the first listed code.
     */
    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public ActionUrl getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(ActionUrl actionUrl) {
        this.actionUrl = actionUrl;
    }

    public DefaultActionUrl getDefaultActionUrl() {
        return defaultActionUrl;
    }

    public void setDefaultActionUrl(DefaultActionUrl defaultActionUrl) {
        this.defaultActionUrl = defaultActionUrl;
    }

    public String getDspType() {
        return dspType;
    }

    public void setDspType(String dspType) {
        this.dspType = dspType;
    }

    /**
     * Returns null until setMiddleMonitorAddress is called, since the field has no initializer.
     */
    public List<MiddleMonitorInfo> getMiddleMonitorAddress() {
        return middleMonitorAddress;
    }

    public void setMiddleMonitorAddress(List<MiddleMonitorInfo> middleMonitorAddress) {
        this.middleMonitorAddress = middleMonitorAddress;
    }

    public List<String> getClickMonitorAddress() {
        return clickMonitorAddress;
    }

    public void setClickMonitorAddress(List<String> clickMonitorAddress) {
        this.clickMonitorAddress = clickMonitorAddress;
    }

    public List<String> getShowMonitorAddress() {
        return showMonitorAddress;
    }

    public void setShowMonitorAddress(List<String> showMonitorAddress) {
        this.showMonitorAddress = showMonitorAddress;
    }

    /**
     * Declared after the accessors but ordinary instance fields with null defaults; none of the
     * three is printed by toString.
     */
    private List<String> showMonitorAddress;//广告上报和行为上传 外层
    private List<String> clickMonitorAddress;
    private List<MiddleMonitorInfo> middleMonitorAddress;//广告上报和行为上传 二层层

    /**
     * Builds one string by concatenation: null fields print as null, nested lists and objects
     * print through their own toString, and dspType, dspName, the pre-download titles, the multi
     * fields and every monitor-address list are left out.
     */
    @Override
    public String toString() {
        return "AdsContent{" +
                "mAdMaterialId='" + mAdMaterialId + '\'' +
                ", mFileMD5='" + mFileMD5 + '\'' +
                ", mMD5Type=" + mMD5Type +
                ", mAdMD5='" + mAdMD5 + '\'' +
                ", mAdKey='" + mAdKey + '\'' +
                ", mAdWidth=" + mAdWidth +
                ", mAdHeight=" + mAdHeight +
                ", mAdTitle='" + mAdTitle + '\'' +
                ", mAdType='" + mAdType + '\'' +
                ", mAdMaterialUrl='" + mAdMaterialUrl + '\'' +
                ", mAdText='" + mAdText + '\'' +
                ", mAdPosition='" + mAdPosition + '\'' +
                ", mAdsLength=" + mAdsLength +
                ", mAdShowTime=" + mAdShowTime +
                ", mAdShowNum=" + mAdShowNum +
                ", mAdShowInterval=" + mAdShowInterval +
                ", mAdShowMode='" + mAdShowMode + '\'' +
                ", mAdExposureModel='" + mAdExposureModel + '\'' +
                ", mAdPvm='" + mAdPvm + '\'' +
                ", mAdClickm='" + mAdClickm + '\'' +
                ", mAdClicktpm='" + mAdClicktpm + '\'' +
                ", mAdExpiryDateList=" + mAdExpiryDateList +
                ", mAdPvtpmList=" + mAdPvtpmList +
                ", mAdClickTpmList=" + mAdClickTpmList +
                ", mAdsFileName='" + mAdsFileName + '\'' +
                ", mAdFileOutputPath='" + mAdFileOutputPath + '\'' +
                ", mLdp='" + mLdp + '\'' +
                ", mDefaultLdp='" + mDefaultLdp + '\'' +
                ", mExtent1='" + mExtent1 + '\'' +
                ", mExtent2='" + mExtent2 + '\'' +
                ", isMD5ok=" + isMD5ok +
                ", mAdPvpaAdUploadInfo=" + mAdPvpaAdUploadInfo +
                ", mAdClickpaAdUploadInfo=" + mAdClickpaAdUploadInfo +
                ", mAdPvpbList=" + mAdPvpbList +
                ", mAdClickbList=" + mAdClickbList +
                ", mAdFileSearchPath='" + mAdFileSearchPath + '\'' +
                ", serverName='" + serverName + '\'' +
                ", nextRequestTime=" + nextRequestTime +
                ", mAdTm='" + mAdTm + '\'' +
                ", endDate='" + endDate + '\'' +
                ", ClickEventBean=" + ClickEventBean +
                ", isQRCodeDynamic=" + isQRCodeDynamic +
                ", isPay=" + isPay +
                ", dynamicQRCode='" + dynamicQRCode + '\'' +
                ", downedFileMD5='" + downedFileMD5 + '\'' +
                ", contentSign='" + contentSign + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", locationId='" + locationId + '\'' +
                ", planId='" + planId + '\'' +
                ", adInfoId='" + adInfoId + '\'' +
                ", ideaContentId='" + ideaContentId + '\'' +
                ", displayTime=" + displayTime +
                ", skipTime=" + skipTime +
                ", exVideoUrl='" + exVideoUrl + '\'' +
                ", exVideoSign='" + exVideoSign + '\'' +
                ", exVideoFrame='" + exVideoFrame + '\'' +
                ", exImageUrl='" + exImageUrl + '\'' +
                ", exImageSign='" + exImageSign + '\'' +
                ", exTitle='" + exTitle + '\'' +
                ", exCopyWriting='" + exCopyWriting + '\'' +
                ", exThumbnailUrl='" + exThumbnailUrl + '\'' +
                ", exThumbnailSign='" + exThumbnailSign + '\'' +
                ", effect='" + effect + '\'' +
                ", position='" + position + '\'' +
                ", showType=" + showType +
                ", actionType=" + actionType +
                ", actionUrl=" + actionUrl +
                ", defaultActionUrl=" + defaultActionUrl +
                '}';
    }
}
