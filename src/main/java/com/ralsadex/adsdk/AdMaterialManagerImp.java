/*
 * Process-wide implementation behind the public ad manager: it owns one
 * AdMaterialManagerCommonImp, built from the first Context it is given, and passes loads, clicks,
 * configuration and reports to it. Vod cp and debug-server settings go through the static AdUtil
 * instead. The vod cp check runs both when setVodCp is called and before each load. The upload
 * methods are synchronized on this singleton, so reports are passed on one at a time.
 */
package com.ralsadex.adsdk;

import android.content.Context;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.callback.AdPositionListener;
import com.ralsadex.adsdk.callback.AdSDKListener;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdMaterialManagerImp {

    private static final String TAG = "AdMaterialManagerImp";
    private static AdMaterialManagerImp sAdMaterialManager;
    private AdMaterialManagerCommonImp mAdMaterialManagerCommonImp;

    public static AdMaterialManagerImp getInstance(Context context) {
        // Double-checked creation takes the lock only while the instance is still null;
        // AdUtil.setDeviceInfo runs once, right after the first construction, and contexts from
        // later calls are ignored.
        if (null == sAdMaterialManager) {
            synchronized (AdMaterialManagerImp.class) {
                if (null == sAdMaterialManager) {
                    sAdMaterialManager = new AdMaterialManagerImp(context);
                    AdUtil.setDeviceInfo("");
                }
            }
        }
        return sAdMaterialManager;
    }

    private AdMaterialManagerImp(Context context) {
        // The helper is assigned only here; each method's null guard returns null or false, or
        // does nothing, when it is absent.
        mAdMaterialManagerCommonImp = new AdMaterialManagerCommonImp(context, false);
        SelfLog.show(TAG, "current version: " + BuildConfig.ADSDK_VERSION);
    }

    /**
     * Returns whatever the helper returns, which may be null.
     */
    public ArrayList<AdsInfo> getLocalData(String adFlag) {
        SelfLog.show(TAG, "getLocalData in~~~~~~~~ ");
        ArrayList<AdsInfo> adsList = null;
        if (mAdMaterialManagerCommonImp != null) {
            adsList = mAdMaterialManagerCommonImp.getLocalData(adFlag);
        }
        return adsList;
    }

    public void loadAd(String adFlag, AdExtraBody extra, String pageCode, AdMaterialManager.AdLoadListener adLoadListener) {
        if (mAdMaterialManagerCommonImp != null) {
            // The vod cp check runs before every load, not only when setVodCp is called.
            mAdMaterialManagerCommonImp.checkChangeVodcp();
            mAdMaterialManagerCommonImp.loadAd(adFlag, extra, pageCode, adLoadListener);
        }
    }

    public void loadAdPosition(String appCode, String adFlag, int pageSize, String pageCode, AdPositionListener adPositionListener) {
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.loadAdPosition(appCode, adFlag, pageSize, pageCode, adPositionListener);
        }
    }

    public boolean needLoadAD(String adFlag, String path) {
        SelfLog.show(TAG, "needLoadAD in~~~~~~~~ ");
        // Stays false when the helper is absent.
        boolean isNeedLoad = false;
        if (mAdMaterialManagerCommonImp != null) {
            isNeedLoad = mAdMaterialManagerCommonImp.needLoadAD(adFlag, path);
        }
        return isNeedLoad;
    }
    
    public void performPreviousClick(final Context context, final AdsInfo adsInfo, final AdClickListener adClickListener) {
        SelfLog.show(TAG, "performPreviousClick in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.performPreviousClick(context, adsInfo, adClickListener);
        }
    }

    public void setAdFilePath(String adFilePath) {
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.setAdFilePath(adFilePath);
        }
    }

    public void setAdListener(AdSDKListener adListener) {
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.setAdListener(adListener);
        }
    }

    public void setDebugServer(boolean debugFlag) {
        SelfLog.show(TAG, "setDebugServer in~~~~~~~~ " + debugFlag);
        // Only sets the static flag in AdUtil; the helper is not called.
        AdUtil.setDebugServer(debugFlag);
    }

    public void setVodCp(String vodcp) {
        SelfLog.show(TAG, "setVodCp in~~~~~~~~ " + vodcp);
        // The value is stored in AdUtil before the helper's check runs.
        AdUtil.setsAppVodCp(vodcp);
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.checkChangeVodcp();
        }
    }

    /**
     * Synchronized on this singleton, which is a different lock from the facade's, so uploads from
     * both layers are serialized here too.
     */
    public synchronized void uploadClickPv(AdsInfo adsInfo, MediaReq mMediaReq) {
        SelfLog.show(TAG, "uploadClickPv in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.uploadClickPv(adsInfo, mMediaReq);
        }
    }

    public synchronized void uploadClickPvEX(AdsInfo adsInfo) {
        SelfLog.show(TAG, "uploadClickPvEX in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.uploadClickPvEX(adsInfo);
        }
    }

    public synchronized void uploadPV(AdsInfo adsInfo) {
        SelfLog.show(TAG, "uploadPV in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.uploadPV(adsInfo);
        }
    }
    public synchronized void uploadShowPvEX(AdsInfo adsInfo, MediaReq mMediaReq) {
        SelfLog.show(TAG, "uploadShowPvEX in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.uploadShowPvEX(adsInfo,mMediaReq);
        }
    }
    public synchronized void uploadTm(String program_id, JSONArray mApp, String impid) {
        SelfLog.show(TAG, "uploadPV in~~~~~~~~ ");
        if (mAdMaterialManagerCommonImp != null) {
            mAdMaterialManagerCommonImp.uploadTm(program_id, mApp, impid);
        }
    }


    public synchronized void uploadTm(int action, AdsInfo adsInfo, MediaReq mMediaReq) {
        if (mAdMaterialManagerCommonImp != null) {
            // The action value is passed through unchanged; the helper decides what it means.
            mAdMaterialManagerCommonImp.uploadTm(action, adsInfo, mMediaReq);
        }
    }
}
