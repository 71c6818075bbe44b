/*
 * Builds flat string maps that describe ad SDK events and passes each one, with a shared
 * BaseDataInfo, to BiManager.report. The single instance is created lazily. Its constructor fills
 * that BaseDataInfo and starts BiManager if it is not already started, so getInstance must be
 * called with a Context before any report method. Each report method sets the "type" key to an
 * event code, copies fields from an AdsInfo, a MediaReq or a dedicated info object, logs the map
 * through SelfLog and sends it. Ad-derived values such as ideaContentId and the render type come
 * from UploadManager. Only art PV reporting keeps state between calls.
 */
package com.ralsadex.adsdk.ui.base;

import android.content.Context;
import android.text.TextUtils;

import c.a.a.a.BaseDataInfo;
import c.a.a.a.BiManager;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.adsdk.bi.AdInitinfo;
import com.ralsadex.adsdk.bi.AdPVInfo;
import com.ralsadex.adsdk.bi.DspRespInfo;
import com.ralsadex.adsdk.bi.LoaddownStatusInfo;
import com.ralsadex.adsdk.bi.MarketJumpInfo;
import com.ralsadex.adsdk.bi.RequestEndInfo;
import com.ralsadex.adsdk.bi.StartRequestInfo;
import com.ralsadex.adsdk.bi.UploadManager;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UisdkBiUtil {

    private static final String TAG = UisdkBiUtil.class.getName();

    /**
     * Opaque event codes. Each report method writes one of them under the "type" key, and that key
     * is the only field that separates one kind of event from another in the shared
     * BiManager.report call.
     */
    public static final String AD_SDK_INIT = "3821ED58AF";

    public static final String AD_SDK_START_REQUEST = "34B9036D63";

    public static final String AD_SDK_REQUEST_END = "3C642C2B9B";

    public static final String AD_SDK_LOADDOWN = "3D42254203";

    public static final String AD_SDK_DSP_ERROR = "3E53F39F10";

    public static final String AD_SDK_MARKET_JUMP = "3C0AE87A20";

    public static final String AD_BOOT_SKIP = "3E1D0797B8";//开机广告跳过

    public static final String AD_BOOT_ANALYSIS = "350CCC44D2";//广告解析

    public static final String AD_CLICK_TYPE = "37DF8893CA";//广告点击上报类型

    public static final String AD_PLAY_PV_TYPE = "3E4CF051D0";//广告播放PV类型

    public static final String AD_SDK_ART_PV = "32871415B0";//广告艺术托管PV

    public static final String UI_SDK_RENDER = "3DEA3A725B";//广告渲染

    public static final String UI_SDK_CLOSE = "3CA7DD3E25";//广告关闭

    public static final String UI_TPV = "366A0A54A4";//TPV汇总

    public static final String UI_TPV_DETAIL = "3FE53FF6B8";//TPV详细数据

    public static final String UI_CPV = "3FE58BB416";//CPV广告素材上报汇总

    public static final String UI_CPV_DETAIL = "337A22D2C7";//CPV广告素材上报详细数据

    public static final String UI_PV = "3AD45C2981";//PV广告素材上报汇总

    public static final String UI_PV_DETAIL = "3657F1F38B";//PV广告素材上报详细数据

    /**
     * Ad ids already sent by reportArtLiftPv. It is created on first use and never cleared, so
     * duplicates are suppressed for the whole life of the singleton.
     */
    private List<String> mArtPvList;

    /**
     * 数据基本信息
     */
    private BaseDataInfo mBaseDataInfo;

    /**
     * 用于保存当前类唯一实例
     */
    private static UisdkBiUtil sINSTANCE = null;

    /**
     * 单例模式
     *
     * @param context 应用上下文
     */
    public static UisdkBiUtil getInstance(Context context) {
        // Only the first caller's Context is used. Later calls get the same instance and their
        // context is ignored.
        if (null == sINSTANCE) {
            sINSTANCE = new UisdkBiUtil(context);
        }
        return sINSTANCE;
    }

    private UisdkBiUtil(Context context) {
        // Any exception is caught and logged, so construction never throws. After a failure,
        // mBaseDataInfo keeps only the fields set before the exception, or stays null if
        // BaseDataInfo itself failed.
        try {
            mBaseDataInfo = new BaseDataInfo();
            mBaseDataInfo.setAppKey("YOUR_APP_KEY");
            mBaseDataInfo.setSecret("YOUR_APP_SECRET");
            mBaseDataInfo.setPackageName("com.ralsadex.bootadservice");
            mBaseDataInfo.setAppName(context.getString(R.string.adsdk_ui_app_name));
            mBaseDataInfo.setChannel("appStore");
            // BiManager is started only once across the process, and with the application context,
            // so the manager holds that context rather than the caller's.
            if (!BiManager.isInit()) {
                SelfLog.show(TAG, "UisdkBiUtil init BI");
                BiManager.getInstance(context.getApplicationContext()).init();
            }
        } catch (Exception e) {
            SelfLog.show(TAG, "BiUtil initial error = " + e.toString());
        }

    }

    /**
     * Synchronized because it checks and then updates mArtPvList, and two concurrent calls for the
     * same ad could otherwise both pass the contains check.
     */
    public synchronized void reportArtLiftPv(AdsInfo info, int totalTime) {
        if (info == null) {
            return;
        }
        if (mArtPvList == null) {
            mArtPvList = new ArrayList<>();
        }
        // 每个广告只上报一次
        if (mArtPvList.contains(info.mAdId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_ART_PV);
        map.put("clientTime", UiConstant.dateUtil(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        map.put("mediaId", info.mediaId);
        map.put("locationId", info.locationId);
        map.put("styleId", info.mAdId);
        map.put("planId", info.planId);
        map.put("adInfoId", info.adInfoId);
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(info));
        map.put("dspType", info.dspType);
        // actualDuration comes from the ad's own displayTime, while totalDuration is the caller's
        // value. String concatenation turns a null requestInfo into the text "null".
        map.put("actualDuration", info.displayTime + "");
        map.put("totalDuration", totalTime + "");
        map.put("requestInfo", info.requestInfo + "");
        map.put("uadid", info.uadid);
        SelfLog.show(TAG, "reportArtLiftPv map == " + map);
        BiManager.report(map, mBaseDataInfo);
        // The id is recorded only after report returns. A report that throws leaves the id
        // unrecorded, and a later call can send it again.
        mArtPvList.add(info.mAdId);
    }

    /**
     * @param adsInfo    广告信息
     * @param parseState true:广告解析正常  false:广告解析异常
     * @param msg        解析异常信息
     */
    public void reportBootAnalysis(AdsInfo adsInfo, boolean parseState, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_BOOT_ANALYSIS);
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(adsInfo));
        map.put("materielType", UploadManager.instance().getUIRenderType(adsInfo));
        // The parse state is written as "True"/"False" with capitals, unlike reportBootSkip, which
        // writes lowercase "true"/"false".
        map.put("parseState", parseState ? "True" : "False");
        // errorMsg is added only for a failed parse, so a successful report carries no error key
        // even if msg is non-null.
        if (!parseState) {
            map.put("errorMsg", msg);
        }
        SelfLog.show(TAG, "AD_BOOT_SKIP map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportBootSkip(Boolean isSkip) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_BOOT_SKIP);
        // String.valueOf on a null Boolean yields the text "null" rather than failing.
        map.put("skipBootAds", String.valueOf(isSkip));
        SelfLog.show(TAG, "AD_BOOT_SKIP map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    /**
     * mAdInfo must be non-null, because its fields are read directly with no guard. req may be
     * null.
     */
    public void reportClick(AdsInfo mAdInfo, String apkSplashSource, String isAnimation, MediaReq req) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_CLICK_TYPE);
        map.put("mediaId", mAdInfo.mediaId);
        map.put("locationId", mAdInfo.locationId);
        map.put("clientTime", UiConstant.dateUtil(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        map.put("styleId", mAdInfo.mAdId);
        map.put("planId", mAdInfo.planId);
        map.put("adInfoId", mAdInfo.adInfoId);
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(mAdInfo));
        map.put("dspType", mAdInfo.dspType);
        map.put("uadid", mAdInfo.uadid);
        map.put("actionType", String.valueOf(mAdInfo.actionType));
        // The action URLs are serialised through JsonUtil, so the map carries their JSON text
        // rather than the objects.
        map.put("actionUrl", JsonUtil.toJsonStr(mAdInfo.actionUrl));
        map.put("defaultActionUrl", JsonUtil.toJsonStr(mAdInfo.defaultActionUrl));
        // An explicit isAnimation wins. A null or empty value (for example "") falls back to the
        // render type that UploadManager derives from the ad.
        if (!TextUtils.isEmpty(isAnimation)) {
            map.put("isAnimation", isAnimation);
        } else {
            map.put("isAnimation", UploadManager.instance().getUIRenderType(mAdInfo));
        }
        // mAdId must be non-null here. apkSplashSource is attached only for the "apk_startup" ad
        // and only when supplied.
        if (mAdInfo.mAdId.equals("apk_startup") && apkSplashSource != null) {
            map.put("apkSplashSource", apkSplashSource);
        }
        // Media source fields are sent only when a MediaReq is given. Otherwise the keys are
        // absent rather than empty.
        if (null != req) {
            map.put("mediaCpSource", req.videoCp);
            map.put("mediaType", req.dramaType);
        }
        SelfLog.show(TAG, "AD_CLICK_TYPE map == " + map);
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportDspError(DspRespInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_DSP_ERROR);
        map.put("styleId", info.getStyleId());
        map.put("dspType", String.valueOf(info.getDspType()));
        map.put("dspErrorMsg", info.getDspErrorMsg());
        SelfLog.show(TAG, "reportDspError map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    /**
     * info must be non-null. Every getter value is copied as is, including nulls, which HashMap
     * accepts.
     */
    public void reportLoaddown(LoaddownStatusInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_LOADDOWN);
        map.put("downType", info.getDownType());
        // clientTime is the time stored in the info object, so it records when the download event
        // happened, not when it is reported. The same holds for request end, SDK init and start
        // request.
        map.put("clientTime", UiConstant.dateUtil(info.getClientTime(), "yyyy-MM-dd HH:mm:ss"));
        map.put("downFailType", info.getDownFailType());
        map.put("downurl", info.getDownurl());
        map.put("mediaId", info.getMediaId());
        map.put("locationId", info.getLocationId());
        map.put("styleId", info.getStyleId());
        map.put("planId", info.getPlanId());
        map.put("adInfoId", info.getAdInfoId());
        map.put("ideaContentId", info.getIdeaContentId());
        map.put("mediaCpSource", info.getMediaCpSource());
        map.put("mediaType", info.getMediaType());
        SelfLog.show(TAG, "AD_SDK_LOADDOWN map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportMarketJump(MarketJumpInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_MARKET_JUMP);
        map.put("pullUpAppStore", info.getPullUpAppStore());
        map.put("packageName", info.getPackageName());
        map.put("appid", info.getAppid());
        map.put("styleId", info.getStyleId());
        map.put("ideaContentId", info.getIdeaContentId());
        SelfLog.show(TAG, "reportMarketJump map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    /**
     * Same field set as reportClick plus duration and contentType. A null ad returns without
     * reporting, and mAdId must still be non-null for the "apk_startup" check.
     */
    public void reportPlayPv(AdsInfo mAdInfo, int duration, String apkSplashSource, String isAnimation, MediaReq req) {
        if (mAdInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_PLAY_PV_TYPE);
        map.put("clientTime", UiConstant.dateUtil(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        map.put("mediaId", mAdInfo.mediaId);
        map.put("locationId", mAdInfo.locationId);
        map.put("styleId", mAdInfo.mAdId);
        map.put("planId", mAdInfo.planId);
        map.put("adInfoId", mAdInfo.adInfoId);
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(mAdInfo));
        map.put("dspType", mAdInfo.dspType);
        // actualDuration is the ad's displayTime, and totalDuration is the caller's duration, so
        // one event carries both values.
        map.put("actualDuration", mAdInfo.displayTime + "");
        map.put("totalDuration", duration + "");
        map.put("contentType", mAdInfo.mAdType);
        map.put("uadid", mAdInfo.uadid);
        if (!TextUtils.isEmpty(isAnimation)) {
            map.put("isAnimation", isAnimation);
        } else {
            map.put("isAnimation", UploadManager.instance().getUIRenderType(mAdInfo));
        }
        if (mAdInfo.mAdId.equals("apk_startup") && apkSplashSource != null) {
            map.put("apkSplashSource", apkSplashSource);
        }
        if (null != req) {
            map.put("mediaCpSource", req.videoCp);
            map.put("mediaType", req.dramaType);
        }
        SelfLog.show(TAG, "AD_PLAY_PV_TYPE map == " + map);
        BiManager.report(map, mBaseDataInfo);
    }

    /**
     * The caller chooses the event code, so one method serves every PV-style event. The map holds
     * only what AdPVInfo provides.
     */
    public void reportPvBi(String type, AdPVInfo info) {
        if (info == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("styleId", info.getStyleId());
        map.put("ideaContentId", info.getIdeaContentId());
        map.put("monitorUrl", info.getMonitorUrl());
        map.put("materielType", info.getAdsType());
        map.put("mediaCpSource", info.getMediaCpSource());
        map.put("mediaType", info.getMediaType());
        // timeStamp is included only when present. An empty string is treated the same as null and
        // the key is omitted.
        if (!TextUtils.isEmpty(info.getTimeStamp())) {
            map.put("timeStamp", info.getTimeStamp());
        }
        SelfLog.show(TAG, "reportPvBi map == " + map);
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportRequestEnd(RequestEndInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_REQUEST_END);
        map.put("returnType", info.getReturnType());
        map.put("returnFailError", info.getReturnFailError());
        // cloudTime is passed through as the string the info object holds. Only clientTime is
        // reformatted here.
        map.put("clientTime", UiConstant.dateUtil(info.getClientTime(), "yyyy-MM-dd HH:mm:ss"));
        map.put("dspType", info.getDspType());
        map.put("styleId", info.getStyleId());
        map.put("locationId", info.getLocationId());
        map.put("planId", info.getPlanId());
        map.put("cloudTime", info.getCloudTime());
        map.put("mediaId", info.getMediaId());
        map.put("adInfoId", info.getAdInfoId());
        map.put("ideaContentId", info.getIdeaContentId());
        map.put("mediaCpSource", info.getMediaCpSource());
        map.put("mediaType", info.getMediaType());
        SelfLog.show(TAG, "AD_SDK_REQUEST_END map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportSdkInit(AdInitinfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_INIT);
        map.put("adSDKVersion", info.getAdSDKVersion());
        map.put("adSDKInitType", info.getAdSDKInitType());
        map.put("clientTime", UiConstant.dateUtil(info.getClientTime(), "yyyy-MM-dd HH:mm:ss"));
        map.put("adSDKInitFailType", info.getAdSDKInitFailType());
        SelfLog.show(TAG, "AD_SDK_INIT map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportStartRequest(StartRequestInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("type", AD_SDK_START_REQUEST);
        map.put("requestType", info.getRequestType());
        map.put("requestFailError", info.getRequestFailError());
        map.put("requestDspType", info.getRequestDspType());
        map.put("styleId", info.getStyleId());
        map.put("clientTime", UiConstant.dateUtil(info.getClientTime(), "yyyy-MM-dd HH:mm:ss"));
        map.put("keyWord", info.getKeyWord());
        map.put("mediaCpSource", info.getMediaCpSource());
        map.put("mediaType", info.getMediaType());
        SelfLog.show(TAG, "AD_SDK_START_REQUEST map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }

    /**
     * closeType is copied verbatim, with no check on its value. A null ad returns without
     * reporting.
     */
    public void reportUIClose(AdsInfo mAdInfo, String closeType, MediaReq req) {
        if (mAdInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", UI_SDK_CLOSE);
        map.put("clientTime", UiConstant.dateUtil(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        map.put("mediaId", mAdInfo.mediaId);
        map.put("locationId", mAdInfo.locationId);
        map.put("styleId", mAdInfo.mAdId);
        map.put("planId", mAdInfo.planId);
        map.put("adInfoId", mAdInfo.adInfoId);
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(mAdInfo));
        map.put("dspType", mAdInfo.dspType);
        map.put("uadid", mAdInfo.uadid);
        map.put("closeType", closeType);
        if (null != req) {
            map.put("mediaCpSource", req.videoCp);
            map.put("mediaType", req.dramaType);
        }
        SelfLog.show(TAG, "UI_SDK_CLOSE map == " + map);
        BiManager.report(map, mBaseDataInfo);
    }

    public void reportUIRender(AdsInfo mAdInfo, boolean isRenderOk, String msg, String materialType, MediaReq req) {
        Map<String, String> map = new HashMap<>();
        map.put("type", UI_SDK_RENDER);
        // The boolean maps to "Success"/"Fail".
        map.put("adRenderType", isRenderOk ? "Success" : "Fail");
        map.put("ideaContentId", UploadManager.instance().getIdeaContentId(mAdInfo));
        map.put("clientTime", UiConstant.dateUtil(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // The failure message is put even on success, so the key is present with whatever msg
        // holds, including null.
        map.put("adRenderFailError", msg);
        // An explicit material type wins. A null or empty value falls back to the render type that
        // UploadManager derives from the ad.
        if (!TextUtils.isEmpty(materialType)) {
            map.put("adRenderMaterialType", materialType);
        } else {
            map.put("adRenderMaterialType", UploadManager.instance().getUIRenderType(mAdInfo));
        }
        if (null != req) {
            map.put("mediaCpSource", req.videoCp);
            map.put("mediaType", req.dramaType);
        }
        SelfLog.show(TAG, "UI_SDK_RENDER map == " + map.toString());
        BiManager.report(map, mBaseDataInfo);
    }


}
