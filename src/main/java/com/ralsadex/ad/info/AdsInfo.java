/*
 * Holds one parsed ad: material identity and size, file and MD5 results, QR code and parse status,
 * timing and skip values, extra video and image assets, placement, DSP type and click action, plus
 * monitor URL lists. It moves between components as a Parcelable. writeToParcel writes a fixed
 * sequence of fields, and the Parcel constructor reads them back in the same order, with CREATOR
 * as the entry point the platform uses. Only fields in that sequence survive a round trip; the
 * action URL objects, monitor lists, upload info and fields declared after timeLimit come back
 * with default values. String fields start as empty strings, but one set to null before writing
 * reads back as null.
 */
package com.ralsadex.ad.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsadex.adsdk.info.AdClickTpm;
import com.ralsadex.adsdk.info.AdUploadInfo;
import com.ralsadex.adsdk.info.MiddleMonitorInfo;
import com.ralsadex.adsdk.jsonInfo.ADResponseXml;
import com.ralsadex.adsdk.jsonInfo.ActionUrl;
import com.ralsadex.adsdk.jsonInfo.DefaultActionUrl;

import java.util.ArrayList;
import java.util.List;

public class AdsInfo implements Parcelable {
    /* 素材id  ,string */
    public String mAdMaterialId = "";
    /* 标题,string */
    public String mAdTitle = "";
    /* 文本,string */
    public String mAdText = "";
    /* 播放时间  int */
    public int mAdShowTime = 0;
    /* 播放次数间隔，暂不使用 */
    public int mAdShowInterval = 0;
    /* 曝光模式 sync同步和 async 异步 */
    public String mAdExposureModel = "";
    /* 素材宽度 */
    public int mAdWidth = 0;
    /* 素材高度 */
    public int mAdHeight = 0;
    /* 素材类型 Video图片，1视频，2闪屏 */
    public String mAdType = "";
    /* 素材地址 */
    public String mAdMaterialUrl = "";
    /* 素材id */
    public String mAdId = "";
    /* 下载文件MD5 */
    public String downedFileMD5 = "";
    /* 服务器地址 */
    public String serverName = "";
    /* 广告投放截至日期 */
    public String endDate = "";
    /* 二维码推荐模式，是否动态生成 0:否 1:是，是scanQR，否imagePlay */
    public int isQRCodeDynamic;
    /* 是否付费推广  0否  1是 */
    public int isPay;
    /* 动态生成二维码 */
    public String dynamicQRCode = "";
    /* 下一次请求广告接口时间 */
    public int nextRequestTime = 0;
    /* 广告文件路径 */
    public String mAdFileOutputPath = "";
    /* 是否比对MD5成功 */
    public boolean isMD5ok = false;
    /* 扩展字段 */
    public int extInt1 = 0;
    /**
     * Like extInt1, these slots start at 0 or an empty string and travel through the parcel in
     * declaration order.
     */
    public int extInt2 = 0;
    public String extString1 = "";
    public String extString2 = "";

    /**
     * These six strings start empty, are printed by toString and are parceled, so a copy keeps
     * them.
     */
    public String mediaId = "";
    public String locationId = "";
    public String planId = "";
    public String adInfoId = "";
    public String ideaContentId = "";
    public String mTimestamp = "";

    /* 广告解析状态码 ,普通广告为0，表示解析广告时不出现异常，动态二维码解析时，1为图片加密摘要未下载完成，播放默认二维码，
    * 2为图片加密摘要校验不通过，播放默认二维码*/
    public int mAdsRecode = 0;
    /* 广告解析状态码描述 */
    public String mAdsRecodeDec = "";
    //广告请求UA
    public String ua = "";
    //广告MD5
    public String adMd5 = "";
    // 动态二维码请求的时间戳
    public String tm = "";
    //1为图片加密摘要未下载完成 2为图片加密摘要校验不通过
    public String requestStatus = "";
    //盒子uadid
    public String uadid;
    //参数信息
    public String requestInfo = "";

    //广告播放时长
    public int displayTime;
    /**
     * 广告跳过时间，为0-8888/6666，表示图片广告支持最多显示秒数为8888/6666
     * 6666表示图片出现500ms后可继续跳过；为0时不可以跳过
     */
    public int skipTime;

    /**
     * 扩展字段
     */
    //视频地址
    public String exVideoUrl;
    //视频加密摘要
    public String exVideoSign;
    //视频第一帧地址
    public String exVideoFrame;
    //图片地址
    public String exImageUrl;
    //图片加密摘要
    public String exImageSign;
    //图片标题
    public String exTitle;
    //图片描述
    public String exCopyWriting;
    //视频第一帧地址
    public String exThumbnailUrl;
    //视频第一帧加密摘要
    public String exThumbnailSign;

    /**
     * 广告展示效果
     */
    public String effect;

    /**
     * 广告展示位置
     */
    public String position;

    /**
     * 展示位置
     * 30：全局
     * 31：片中定制
     * 32：时移
     * 33：启动页
     * 34：倍步
     * 35：爱财富（股票推荐位）
     * 40：片头
     * 41：片尾
     * 43：开机
     */
    public int showType;

    /**
     * dsp平台类型
     * gdt：广点通
     * tanx：阿里dsp
     * baidu：百度
     * tcl：自建dsp
     */
    public String dspType;

    /**
     * 广告点击
     * 12：调用应用
     * 14：下载应用
     * 15：跳转deeplink
     * 16：调用轻应用
     * 20：关注公众号
     * 22：点击下载
     * 16：联系销售电话
     * 其他：h5页面
     */
    public int actionType;

    /**
     * 点击后跳转链接
     */
    public ActionUrl actionUrl;


    /**
     * Neither this nor actionUrl is parceled, so an instance rebuilt through CREATOR has both null
     * even when the sender set them, although toString prints them.
     */
    public DefaultActionUrl defaultActionUrl;

    /**
     * 促活数据
     */
    public int timeLimit;

    /**
     * Typed by a nested class of the parsed response; it is neither parceled nor printed, so it
     * exists only on the instance it was set on.
     */
    public ADResponseXml.DataResponseBean.AdResponseBean.ClickEventBean ClickEventBean;
    /**
     * dspName and the five fields after it have no initializer and are left out of both the parcel
     * and toString, so they are null on a parcel copy.
     */
    public String dspName;
    //中间页参数
    public List<MiddleMonitorInfo> middleMonitorAddress;//中间页上报参数
    public List<String> exClickMonitorAddress;
    public List<String> exShowMonitorAddress;
    public String preTitle;
    public String preSubtitle;

    /**
     * These three ints stay 0 on a parcel copy and do not appear in toString.
     */
    public int multiShowType;
    public int multiDuration;
    public int multiSkipTime;

    public List<String> clickMonitorAddress;//点击监播地址
    public List<String> showMonitorAddress;//展示监播地址

    public String launcherSplashInterval; // 启动屏开屏参数

    public String uoLauncherSplashInterval; // 启动屏开屏参数

    /**
     * From here to the end of the field list nothing is parceled or printed. The two ArrayList
     * fields start null, so any reader must handle null before iterating.
     */
    public String mLdp;
    public String mDefaultLdp;
    public String mClickm;
    public String mClicktpm;
    public AdUploadInfo mClickpaAdUploadInfo;
    public ArrayList<AdUploadInfo> mClickpbAdUploadInfoList;
    public ArrayList<AdClickTpm> mClicktpmList;

    /**
     * Prints fields up to timeLimit in declaration order and leaves out the lists, upload info and
     * later strings; object fields such as actionUrl print through their own toString.
     */
    @Override
    public String toString() {
        return "AdsInfo{" +
                "mAdMaterialId='" + mAdMaterialId + '\'' +
                ", mAdTitle='" + mAdTitle + '\'' +
                ", mAdText='" + mAdText + '\'' +
                ", mAdShowTime=" + mAdShowTime +
                ", mAdShowInterval=" + mAdShowInterval +
                ", mAdExposureModel='" + mAdExposureModel + '\'' +
                ", mAdWidth=" + mAdWidth +
                ", mAdHeight=" + mAdHeight +
                ", mAdType='" + mAdType + '\'' +
                ", mAdMaterialUrl='" + mAdMaterialUrl + '\'' +
                ", mAdId='" + mAdId + '\'' +
                ", downedFileMD5='" + downedFileMD5 + '\'' +
                ", serverName='" + serverName + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isQRCodeDynamic=" + isQRCodeDynamic +
                ", isPay=" + isPay +
                ", dynamicQRCode='" + dynamicQRCode + '\'' +
                ", nextRequestTime=" + nextRequestTime +
                ", mAdFileOutputPath='" + mAdFileOutputPath + '\'' +
                ", isMD5ok=" + isMD5ok +
                ", extInt1=" + extInt1 +
                ", extInt2=" + extInt2 +
                ", extString1='" + extString1 + '\'' +
                ", extString2='" + extString2 + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", locationId='" + locationId + '\'' +
                ", planId='" + planId + '\'' +
                ", adInfoId='" + adInfoId + '\'' +
                ", ideaContentId='" + ideaContentId + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", mAdsRecode=" + mAdsRecode +
                ", mAdsRecodeDec='" + mAdsRecodeDec + '\'' +
                ", ua='" + ua + '\'' +
                ", adMd5='" + adMd5 + '\'' +
                ", tm='" + tm + '\'' +
                ", requestStatus='" + requestStatus + '\'' +
                ", uadid='" + uadid + '\'' +
                ", requestInfo='" + requestInfo + '\'' +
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
                ", dspType='" + dspType + '\'' +
                ", actionType=" + actionType +
                ", actionUrl=" + actionUrl +
                ", defaultActionUrl=" + defaultActionUrl +
                ", timeLimit=" + timeLimit +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. Each call here must match the read at the same position
     * in the Parcel constructor, with matching types (writeString with readString, writeInt with
     * readInt); adding a field in only one of the two places shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAdMaterialId);
        dest.writeString(this.mAdTitle);
        dest.writeString(this.mAdText);
        dest.writeInt(this.mAdShowTime);
        dest.writeInt(this.mAdShowInterval);
        dest.writeString(this.mAdExposureModel);
        dest.writeInt(this.mAdWidth);
        dest.writeInt(this.mAdHeight);
        dest.writeString(this.mAdType);
        dest.writeString(this.mAdMaterialUrl);
        dest.writeString(this.mAdId);
        dest.writeString(this.downedFileMD5);
        dest.writeString(this.serverName);
        dest.writeString(this.endDate);
        dest.writeInt(this.isQRCodeDynamic);
        dest.writeInt(this.isPay);
        dest.writeString(this.dynamicQRCode);
        dest.writeInt(this.nextRequestTime);
        dest.writeString(this.mAdFileOutputPath);
        // A boolean goes as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isMD5ok ? (byte) 1 : (byte) 0);
        dest.writeInt(this.extInt1);
        dest.writeInt(this.extInt2);
        dest.writeString(this.extString1);
        dest.writeString(this.extString2);
        dest.writeString(this.mediaId);
        dest.writeString(this.locationId);
        dest.writeString(this.planId);
        dest.writeString(this.adInfoId);
        dest.writeString(this.ideaContentId);
        dest.writeString(this.mTimestamp);
        dest.writeInt(this.mAdsRecode);
        dest.writeString(this.mAdsRecodeDec);
        dest.writeString(this.ua);
        dest.writeString(this.adMd5);
        dest.writeString(this.tm);
        dest.writeString(this.requestStatus);
        dest.writeString(this.uadid);
        dest.writeString(this.requestInfo);
        // displayTime and skipTime travel as plain ints, so a skipTime of 6666 arrives unchanged
        // on the other side.
        dest.writeInt(this.displayTime);
        dest.writeInt(this.skipTime);
        dest.writeString(this.exVideoUrl);
        dest.writeString(this.exVideoSign);
        dest.writeString(this.exVideoFrame);
        dest.writeString(this.exImageUrl);
        dest.writeString(this.exImageSign);
        dest.writeString(this.exTitle);
        dest.writeString(this.exCopyWriting);
        dest.writeString(this.exThumbnailUrl);
        dest.writeString(this.exThumbnailSign);
        dest.writeString(this.effect);
        dest.writeString(this.position);
        dest.writeInt(this.showType);
        dest.writeString(this.dspType);
        dest.writeInt(this.actionType);
        // timeLimit is the last value written; a new field must go after it here and after its
        // read in the constructor.
        dest.writeInt(this.timeLimit);
    }

    /**
     * Leaves the field initializers in force, so strings start as empty strings and numbers as 0
     * or false.
     */
    public AdsInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; fields that are not read keep their
     * initializers, which leaves the object and list fields null. It is protected, so it is
     * reached through CREATOR or a subclass constructor.
     */
    protected AdsInfo(Parcel in) {
        this.mAdMaterialId = in.readString();
        this.mAdTitle = in.readString();
        this.mAdText = in.readString();
        this.mAdShowTime = in.readInt();
        this.mAdShowInterval = in.readInt();
        this.mAdExposureModel = in.readString();
        this.mAdWidth = in.readInt();
        this.mAdHeight = in.readInt();
        this.mAdType = in.readString();
        this.mAdMaterialUrl = in.readString();
        this.mAdId = in.readString();
        this.downedFileMD5 = in.readString();
        this.serverName = in.readString();
        this.endDate = in.readString();
        this.isQRCodeDynamic = in.readInt();
        this.isPay = in.readInt();
        this.dynamicQRCode = in.readString();
        this.nextRequestTime = in.readInt();
        this.mAdFileOutputPath = in.readString();
        // Mirrors the single byte written for isMD5ok.
        this.isMD5ok = in.readByte() != 0;
        this.extInt1 = in.readInt();
        this.extInt2 = in.readInt();
        this.extString1 = in.readString();
        this.extString2 = in.readString();
        this.mediaId = in.readString();
        this.locationId = in.readString();
        this.planId = in.readString();
        this.adInfoId = in.readString();
        this.ideaContentId = in.readString();
        this.mTimestamp = in.readString();
        this.mAdsRecode = in.readInt();
        this.mAdsRecodeDec = in.readString();
        this.ua = in.readString();
        this.adMd5 = in.readString();
        this.tm = in.readString();
        this.requestStatus = in.readString();
        this.uadid = in.readString();
        this.requestInfo = in.readString();
        this.displayTime = in.readInt();
        this.skipTime = in.readInt();
        this.exVideoUrl = in.readString();
        this.exVideoSign = in.readString();
        this.exVideoFrame = in.readString();
        this.exImageUrl = in.readString();
        this.exImageSign = in.readString();
        this.exTitle = in.readString();
        this.exCopyWriting = in.readString();
        this.exThumbnailUrl = in.readString();
        this.exThumbnailSign = in.readString();
        this.effect = in.readString();
        this.position = in.readString();
        this.showType = in.readInt();
        this.dspType = in.readString();
        this.actionType = in.readInt();
        this.timeLimit = in.readInt();
    }

    /**
     * The platform finds this static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<AdsInfo> CREATOR = new Creator<AdsInfo>() {
        @Override
        public AdsInfo createFromParcel(Parcel source) {
            return new AdsInfo(source);
        }

        @Override
        public AdsInfo[] newArray(int size) {
            return new AdsInfo[size];
        }
    };
}
