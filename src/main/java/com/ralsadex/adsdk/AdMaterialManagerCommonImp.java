package com.ralsadex.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.bi.UploadManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.callback.AdPositionListener;
import com.ralsadex.adsdk.callback.AdSDKListener;
import com.ralsadex.adsdk.click.HuanClickEvent;
import com.ralsadex.adsdk.click.TCLClickEvent;
import com.ralsadex.adsdk.core.AdObject;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.core.AdsUploadClickLog;
import com.ralsadex.adsdk.core.AdsUploadPVLog;
import com.ralsadex.adsdk.database.AdInforDatabase;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdClickTpm;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.MiddleMonitorInfo;
import com.ralsadex.adsdk.info.PositionResp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Keeps one AdObject per ad spot and carries out the facade's calls: loads, local data, clicks
 * and the PV, click and time reports.
 */
public class AdMaterialManagerCommonImp {

    private static final String TAG = "AdMaterialManagerCommonImp";
    private static final String KEY_VOD_CP = "vodcp";
    private final boolean mIsBootAd;
    private final AdInforDatabase mAdInforDatabase;
    private final HashMap<String, AdsContent> mAdsContentHashMap = new HashMap<>();
    private final HashMap<String, AdObject> mAdObjects = new HashMap<>();

    public AdMaterialManagerCommonImp(Context context, boolean isBootAd) {
        AdUtil.InitAd(context);
        mIsBootAd = isBootAd;
        mAdInforDatabase = new AdInforDatabase(AdUtil.getContext());
    }

    public void checkChangeVodcp() {
        String vodCp = AdUtil.getSdkVodCp();
        if (vodCp == null) {
            vodCp = "";
        }
        DataStorage storage = DataStorage.getInstance(AdUtil.getContext());
        if (!vodCp.equals(storage.getString(KEY_VOD_CP))) {
            SelfLog.show(TAG, "vodcp changed to " + vodCp);
            storage.putString(KEY_VOD_CP, vodCp);
            synchronized (mAdObjects) {
                mAdObjects.clear();
            }
        }
    }

    public ArrayList<AdsInfo> getLocalData(String adFlag) {
        String json = DataStorage.getInstance(AdUtil.getContext()).getString(adFlag + SelfLog.ADSINFO_JSON_NEW);
        return TextUtils.isEmpty(json) ? null : AdUtil.changeJsonToArrayList(json);
    }

    public void loadAd(String adFlag, AdExtraBody extra, String pageCode, AdMaterialManager.AdLoadListener listener) {
        SelfLog.show(TAG, "loadAd " + adFlag + " pageCode " + pageCode);
        AdObject adObject;
        synchronized (mAdObjects) {
            adObject = mAdObjects.get(adFlag);
            if (adObject == null) {
                mAdObjects.put(adFlag, new AdObject(adFlag, extra, listener, mAdsContentHashMap, mAdInforDatabase, mIsBootAd));
                return;
            }
        }
        adObject.uploadListener(listener, extra != null && extra.mIsDownloadUpdata, mIsBootAd);
    }

    public void loadAdPosition(String appCode, String adFlag, int pageSize, String pageCode,
                               AdPositionListener adPositionListener) {
        ADExecutorPool.instance().execute(() -> {
            PositionResp resp = PositionResp.parse(AdUtil.requestAdPosition(adFlag, appCode, pageSize, pageCode));
            if (adPositionListener == null) {
                return;
            }
            if (resp != null && resp.data != null && !resp.data.isEmpty()) {
                adPositionListener.onSuccess(resp);
            } else {
                adPositionListener.onEmpty();
            }
        });
    }

    /**
     * True when the material at path is missing or its end date has passed.
     */
    public boolean needLoadAD(String adFlag, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        String endDate = DataStorage.getInstance(AdUtil.getContext()).getString(file.getName());
        return !TextUtils.isEmpty(endDate) && AdUtil.isOutDateTCL(file.getName());
    }

    public void performPreviousClick(Context context, AdsInfo adsInfo, AdClickListener adClickListener) {
        if (adsInfo == null) {
            return;
        }
        if ("HUAN".equals(adsInfo.serverName)) {
            new HuanClickEvent(context, adsInfo, adClickListener).run();
        } else {
            new TCLClickEvent(context, adsInfo, adClickListener).run();
        }
    }

    public void setAdFilePath(String adFilePath) {
        AdUtil.setAdFilePath(adFilePath);
    }

    public void setAdListener(AdSDKListener adListener) {
        UploadManager.instance().initUpload(adListener);
    }

    public void uploadClickPv(AdsInfo adsInfo, MediaReq mediaReq) {
        if (adsInfo == null) {
            return;
        }
        String ideaId = UploadManager.instance().getIdeaContentId(adsInfo);
        UploadManager.instance().uploadClickPvBi(adsInfo.mAdId, ideaId, mediaReq);
        uploadClicks(adsInfo.clickMonitorAddress, adsInfo);
        if (adsInfo.mClicktpmList != null) {
            List<String> tpms = new ArrayList<>();
            for (AdClickTpm tpm : adsInfo.mClicktpmList) {
                tpms.add(tpm.getAdClicktpm());
            }
            uploadClicks(tpms, adsInfo);
        }
    }

    public void uploadClickPvEX(AdsInfo adsInfo) {
        if (adsInfo != null) {
            uploadClicks(adsInfo.exClickMonitorAddress, adsInfo);
        }
    }

    private void uploadClicks(List<String> urls, AdsInfo adsInfo) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                new AdsUploadClickLog.Builder(AdUtil.monitorAddressReset(url), "", adsInfo.ua).build();
            }
        }
    }

    public void uploadPV(AdsInfo adsInfo) {
        AdObject adObject = getAdObject(adsInfo == null ? null : adsInfo.mAdId);
        if (adObject != null) {
            adObject.uploadPV(adsInfo, mIsBootAd);
        }
    }

    public void uploadShowPvEX(AdsInfo adsInfo, MediaReq mediaReq) {
        if (adsInfo == null || adsInfo.exShowMonitorAddress == null) {
            return;
        }
        String ideaId = UploadManager.instance().getIdeaContentId(adsInfo);
        UploadManager.instance().uploadPvBi(adsInfo.mAdId, ideaId, UploadManager.instance().getUIRenderType(adsInfo), mediaReq);
        for (String url : adsInfo.exShowMonitorAddress) {
            if (!TextUtils.isEmpty(url)) {
                new AdsUploadPVLog(AdUtil.monitorAddressReset(url), "", adsInfo.ua, false, AdUtil.UPLOAD_PV_TYPE, null).start();
            }
        }
    }

    public void uploadTm(String programId, JSONArray app, String impid) {
        AdObject adObject = getAdObject(programId);
        if (adObject != null) {
            adObject.uploadTm(app, impid);
        }
    }

    /**
     * Reports the middle monitors whose time is the played time given in action.
     */
    public void uploadTm(int action, AdsInfo adsInfo, MediaReq mediaReq) {
        if (adsInfo == null || adsInfo.middleMonitorAddress == null) {
            return;
        }
        for (MiddleMonitorInfo info : adsInfo.middleMonitorAddress) {
            if (info != null && info.getTime() == action && !TextUtils.isEmpty(info.getMonitorUrl())) {
                UploadManager.instance().uploadTPvBi(adsInfo.mAdId, UploadManager.instance().getIdeaContentId(adsInfo), mediaReq);
                new AdsUploadPVLog(AdUtil.monitorAddressReset(info.getMonitorUrl()), "", adsInfo.ua, false,
                        AdUtil.TM_UPLOAD_PV_TYPE, null).start();
            }
        }
    }

    private AdObject getAdObject(String adId) {
        if (adId == null) {
            return null;
        }
        synchronized (mAdObjects) {
            return mAdObjects.get(adId);
        }
    }
}
