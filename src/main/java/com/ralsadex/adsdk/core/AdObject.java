/*
 * Loads, caches and reports ads for one ad id. Creating an AdObject sends a request at once: a
 * pooled background task loads the shared access config if needed, picks an AdPlugin, requests and
 * parses the ad information, downloads and verifies each material, and reports the result to an
 * AdLoadListener through notifyAdReceived. Cached lists kept in DataStorage under the ad id can be
 * delivered first, and mState then makes checkNotify drop the next result once. Downloads are
 * deduplicated across instances by a static path list. Exposure reporting uses the in-memory
 * content map when it holds the ad, and otherwise URLs saved in AdInforDatabase during download.
 */
package com.ralsadex.adsdk.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.ad.manager.DownloadController;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.bi.UploadManager;
import com.ralsadex.adsdk.callback.AdPVListener;
import com.ralsadex.adsdk.database.AdInforDatabase;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdAccessInfo;
import com.ralsadex.adsdk.info.AdExposureEntity;
import com.ralsadex.adsdk.info.AdSpotPvtpm;
import com.ralsadex.adsdk.info.AdUploadInfo;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AdsInformation;
import com.ralsadex.adsdk.plugin.AdPlugin;
import com.ralsadex.adsdk.plugin.HuanAdPlugin;
import com.ralsadex.adsdk.plugin.RawHuanAdPlugin;
import com.ralsadex.adsdk.plugin.TCLAdPlugin;
import com.ralsadex.adsdk.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one ad id. All instances share sAdAccessInfo, sDownloadFileList and LOCK,
 * while the content map belongs to whoever passes it in, because the constructor stores the
 * reference without copying it.
 */
public class AdObject {

    private static final String TAG = "AdObject";
    /**
     * Set in several places: sendRequest sets 2 when the network is up, downLoad sets 3 unless the
     * value is 4, notifyAdReceived sets 4 for GET_ADINFOR_SUCCESS or LASTTIME_GET_SUCCESS and 1
     * otherwise, and the failure paths reset it to 1. It is volatile because the executor thread
     * and callers of uploadListener touch it from different threads, but every update is a plain
     * write and not a compare-and-set.
     */
    private volatile int mState = 1;
    private final String mAdId;
    private AdsInformation mAdsInformation;
    /**
     * Keyed by AdsContent.getAdFileSearchPath(). setAdInfoList copies that same string into
     * AdsInfo.extString1, and realTimeExposure uses it to find the content again when an ad is
     * shown.
     */
    private final HashMap<String, AdsContent> mAdsContentHashMap;
    private ArrayList<AdsContent> mAdsContents;
    /**
     * One config shared by every AdObject. requestConfig fills it lazily when it is null, and the
     * boot path can reload it, so a reload in one instance changes what all the others read.
     */
    private static volatile AdAccessInfo sAdAccessInfo;
    private volatile AdPlugin mAdPlugin;
    /**
     * Output paths currently being downloaded by any instance. Every access synchronizes on the
     * list itself, and this class never reassigns the field, so the lock object stays the same
     * across threads.
     */
    private static volatile ArrayList<String> sDownloadFileList = new ArrayList<>();
    /**
     * Taken only in uploadListener around sendRequest. It covers just the synchronous part
     * (client-type check, cached-data check, submitting the task) and not the background work that
     * the task does later.
     */
    private static final Object LOCK = new Object();
    private AdMaterialManager.AdLoadListener mAdLoadListener;
    private AdInforDatabase mAdInforDatabase;
    /**
     * Byte count handed to MD5Check. downloadFile sets it after a full read, and the cache branch
     * of downLoadAdMaterial sets it to the file length, so each write must come right before its
     * MD5Check call.
     */
    int mFileSize = 0;
    /**
     * Exposure counter. uploadPV loads it from the database and stores it back for the boot ids,
     * delayedExposure puts it into the upload URL, and both exposure paths reset it to 0 after
     * reporting.
     */
    int mAdShowTimes = 0;
    private AdExtraBody mExtraBody;

    /**
     * All fields are assigned before sendRequest because the request path reads them at once.
     * localAdDataCheck can call notifyAdReceived on this thread, so the listener may be called
     * before the constructor returns.
     */
    public AdObject(String adId, AdExtraBody extraBody, AdMaterialManager.AdLoadListener listener, HashMap<String,
            AdsContent> adsContentHashMap, AdInforDatabase adInforDatabase, boolean isBootAd) {
        mAdsContentHashMap = adsContentHashMap;
        mExtraBody = extraBody;
        mAdId = adId;
        mAdInforDatabase = adInforDatabase;
        mAdLoadListener = listener;
        sendRequest(isBootAd);
    }

    /**
     * An empty content sign counts as a match with no hashing at all: for a sign of "" the result
     * is true whatever the file holds. Otherwise AdUtil.MD5Check checks the file at sdCardFileName
     * using fileSize.
     */
    private boolean MD5Check(int fileSize, String sdCardFileName, AdsContent adsContent) {
        SelfLog.show(TAG, "-> enter MD5Check");
        boolean isMD5Right = true;
        if (!TextUtils.isEmpty(adsContent.getContentSign())) {
            isMD5Right = AdUtil.MD5Check(fileSize, adsContent, sdCardFileName);
        }
        SelfLog.show(TAG, "isMD5Right ==  " + isMD5Right);
        return isMD5Right;
    }

    /**
     * Each add must be matched by removeListItem at the end of downLoadAdMaterial, or later
     * requests for the path report it as still downloading. The list allows duplicates, and
     * remove(Object) drops one occurrence at a time.
     */
    private void addListItem(String filePath) {
        synchronized (AdObject.sDownloadFileList) {
            AdObject.sDownloadFileList.add(filePath);
            SelfLog.show(TAG, "  add  mDownloadFileList .......  " + AdObject.sDownloadFileList.size());
        }
    }

    /**
     * Trace: for a VOD id, localAdDataCheck delivers the cached list, which sets mState to 4. When
     * the network result later arrives here, it is dropped and mState goes back to 1, so the
     * listener hears only once in that cycle. Direct calls to notifyAdReceived skip this filter.
     */
    private void checkNotify(int result, ArrayList<AdsInfo> adsInfo, boolean isBootAd) {
        if (mState == 4) {
            mState = 1;
        } else {
            notifyAdReceived(result, adsInfo, isBootAd);
        }
    }

    /**
     * The legacy key is removed first, and only the "_new" key is read. A stored list that parses
     * to entries is delivered with LASTTIME_GET_SUCCESS; an absent value gives GET_ADINFOR_SUCCESS
     * with a null list.
     */
    private void checkSaveData(boolean isBootAd) {
        String adsInfoJson;
        DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson");
        adsInfoJson = DataStorage.getInstance(AdUtil.getContext()).getString(mAdId + "adsInfoJson_new");
        SelfLog.show(TAG, "checkSaveData() adsInfoJson " + adsInfoJson);
        if (!TextUtils.isEmpty(adsInfoJson)) {
            ArrayList<AdsInfo> adsInfoList = AdUtil.changeJsonToArrayList(adsInfoJson);
            if (adsInfoList != null && adsInfoList.size() > 0) {
                SelfLog.show(TAG, "checkSaveData() adsInfoList.size() " + adsInfoList.size());
                notifyAdReceived(SelfLog.LASTTIME_GET_SUCCESS, adsInfoList, isBootAd);
            } else {
                // A stored value that parses to null or to an empty list is deleted, so later
                // requests do not parse it again. The listener still receives GET_ADINFOR_SUCCESS,
                // with a null list.
                DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson_new");
                SelfLog.show(TAG, "checkSaveData() remove wrong format json data ");
                notifyAdReceived(SelfLog.GET_ADINFOR_SUCCESS, null, isBootAd);
            }
        } else {
            notifyAdReceived(SelfLog.GET_ADINFOR_SUCCESS, null, isBootAd);
        }
    }

    /**
     * Runs a blocking OkHttp call on the current thread, which is the executor thread when reached
     * from sendRequest. It streams the body into filePath in 1024-byte chunks. The result is
     * DOWNLOAD_SUCCESS only when at least one byte was written, DOWNLOAD_FAIL on OutOfMemoryError,
     * and DOWNLOAD_TIMEOUT otherwise.
     */
    private int downloadFile(AdsContent adsContent, String filePath) {
        SelfLog.show(TAG, "downloadFile tempFilePath---" + filePath);
        int isSuccessful = SelfLog.DOWNLOAD_TIMEOUT;
        int length;
        try {
            Request request = new Request.Builder()
                    .url(adsContent.getAdMaterialUrl())
                    .build();
            Response response = NetUtils.getClient().newCall(request).execute();
            // A non-2xx status or a missing body leaves the default DOWNLOAD_TIMEOUT in place, and
            // mFileSize keeps whatever an earlier call stored.
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream is = response.body().byteStream();
                     OutputStream output = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[1024];
                    int tm = 0;
                    while ((length = is.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                        tm += length;
                    }
                    // mFileSize is written only after the whole stream was copied. An empty body
                    // stores 0, and the check below then keeps the timeout code.
                    mFileSize = tm;
                }
                if (mFileSize > 0) {
                    isSuccessful = SelfLog.DOWNLOAD_SUCCESS;
                }
            }
        } catch (java.lang.OutOfMemoryError e) {
            System.gc();
            SelfLog.showError(TAG, "DownBigPosterThread OutOfMemoryError ~~~~~~~~~~~~");
            isSuccessful = SelfLog.DOWNLOAD_FAIL;
        } catch (Exception e) {
            SelfLog.showError(TAG, "Exception --------- " + e.getMessage() + e.toString());
            e.printStackTrace();
            isSuccessful = SelfLog.DOWNLOAD_TIMEOUT;
        }
        return isSuccessful;
    }

    /**
     * Builds the upload targets in a fixed order: first one primary entry (pvm, or else the pvpa
     * upload info), then the third-party entries (the pvtpm list, or else the pvpb list), then
     * every non-empty show-monitor address. Each group has its own cookie, UA and thirdServer
     * settings, which realTimeExposure passes to mAdPlugin.uploadPV as they are.
     */
    private List<AdExposureEntity> getExposureEntities(AdsContent adsContent) {
        SelfLog.show(TAG, "getExposureUrls ~~~");
        List<AdExposureEntity> urls = new ArrayList<>();

        String pvm = adsContent.getAdPvm();
        SelfLog.show(TAG, "pvm -> " + pvm);
        if (!TextUtils.isEmpty(pvm)) {
            // The plugin builds the URL with a count of 1, so a real-time exposure always reports
            // a single show, unlike delayedExposure, which passes mAdShowTimes.
            String url = mAdPlugin.getUploadUrl(pvm, 1);
            SelfLog.show(TAG, "url -> " + url);
            // Only this primary entry asks the plugin to send its own cookie, and only when
            // mAdPlugin is a RawHuanAdPlugin. The pvpa entry below carries its stored cookie and
            // UA instead.
            boolean sendCookie = mAdPlugin instanceof RawHuanAdPlugin;
            SelfLog.show(TAG, "sendCookie -> " + sendCookie);
            AdExposureEntity adExposureEntity = new AdExposureEntity();
            adExposureEntity.url = url;
            adExposureEntity.sendCookie = sendCookie;
            urls.add(adExposureEntity);
        } else {
            AdUploadInfo adUploadInfo = adsContent.getmAdPvpaAdUploadInfo();
            if (adUploadInfo != null) {
                String url = adUploadInfo.getmUrl();
                SelfLog.show(TAG, "url -> " + url);
                if (!TextUtils.isEmpty(url)) {
                    AdExposureEntity adExposureEntity = new AdExposureEntity();
                    adExposureEntity.url = url;
                    adExposureEntity.cookie = adUploadInfo.getmCookie();
                    adExposureEntity.ua = adUploadInfo.getmUA();
                    urls.add(adExposureEntity);
                }
            } else {
                SelfLog.show(TAG, "info is null");
            }
        }

        ArrayList<AdSpotPvtpm> adPvtpmList = adsContent.getAdPvtpmList();
        SelfLog.show(TAG, "tpm -> " + adPvtpmList);
        // Third-party entries come from the pvtpm list when it holds any items, using the plugin
        // URL, the plugin cookie and the UA from mAdsInformation. The pvpb list is used only when
        // the pvtpm list is null or empty.
        if (adPvtpmList != null && !adPvtpmList.isEmpty()) {
            for (AdSpotPvtpm adSpotPvtpm : adPvtpmList) {
                if (adSpotPvtpm != null && adSpotPvtpm.getAdPvtpm() != null) {
                    String url = mAdPlugin.getUploadUrl(adSpotPvtpm.getAdPvtpm(), 1);
                    SelfLog.show(TAG, "url -> " + url);
                    AdExposureEntity adExposureEntity = new AdExposureEntity();
                    adExposureEntity.url = url;
                    adExposureEntity.cookie = mAdPlugin.getCookie();
                    adExposureEntity.ua = mAdsInformation.getmHuanUa();
                    adExposureEntity.thirdServer = true;
                    urls.add(adExposureEntity);
                }
            }
        } else {
            ArrayList<AdUploadInfo> adUploadInfoList = adsContent.getmAdPvpbList();
            SelfLog.show(TAG, "pb -> " + adUploadInfoList);
            if (adUploadInfoList != null && !adUploadInfoList.isEmpty()) {
                for (AdUploadInfo adUploadInfo : adUploadInfoList) {
                    String url = adUploadInfo.getmUrl();
                    SelfLog.show(TAG, "url -> " + url);
                    if (!TextUtils.isEmpty(url)) {
                        AdExposureEntity adExposureEntity = new AdExposureEntity();
                        adExposureEntity.url = url;
                        adExposureEntity.cookie = mAdPlugin.getCookie();
                        adExposureEntity.ua = adUploadInfo.getmUA();
                        adExposureEntity.thirdServer = true;
                        urls.add(adExposureEntity);
                    }
                }
            }
        }

        // Monitor addresses are rewritten by AdUtil.monitorAddressReset and marked as third-party,
        // with no cookie or UA set.
        List<String> displayUrls = adsContent.getShowMonitorAddress();
        if (displayUrls != null) {
            for (int idx = 0; idx < displayUrls.size(); ++idx) {
                String url = displayUrls.get(idx);
                if (!TextUtils.isEmpty(url)) {
                    AdExposureEntity exposureEntity = new AdExposureEntity();
                    exposureEntity.url = AdUtil.monitorAddressReset(url);
                    exposureEntity.thirdServer = true;
                    urls.add(exposureEntity);
                }
            }
        }
        return urls;
    }

    /**
     * Matches by exact string equality while holding the list lock, so the same file reached
     * through a different path string is not seen as busy.
     */
    private boolean isFileDownloading(String filePath) {
        SelfLog.show(TAG, "isFileDownloading in filePath===" + filePath);
        boolean isDownloading = false;
        synchronized (AdObject.sDownloadFileList) {
            if (AdObject.sDownloadFileList != null && AdObject.sDownloadFileList.size() > 0) {
                for (int i = 0; i < AdObject.sDownloadFileList.size(); i++) {
                    if (filePath.equals(AdObject.sDownloadFileList.get(i))) {
                        isDownloading = true;
                        break;
                    }
                }
            }
        }
        SelfLog.show(TAG, "isFileDownloading out isDownloading===" + isDownloading);
        return isDownloading;
    }

    /**
     * Called from sendRequest on the caller's thread before the background task is submitted, so
     * cached ads can reach the listener before the network reply does. Only old VOD ids and ids
     * containing "ad_video" are handled; any other id does nothing here.
     */
    private void localAdDataCheck(boolean isBootAd) {
        if (AdUtil.isOldVodAdid(mAdId)) {
            String vodSwitch = DataStorage.getInstance(AdUtil.getContext()).getString("vodSwitch");
            SelfLog.show(TAG, "localAdDataCheck() vodSwitch== " + vodSwitch);
            // vodSwitch is the value setAdAccess stored from an earlier config. Only "false", in
            // any case, turns VOD ads off; null or any other value falls through to the cached
            // data.
            if (vodSwitch != null && vodSwitch.equalsIgnoreCase("false")) {
                notifyAdReceived(SelfLog.VOD_AD_OFF, null, isBootAd);
            } else {
                checkSaveData(isBootAd);
            }
        } else if (mAdId.contains("ad_video")) {
            SelfLog.show(TAG, "localAdDataCheck() mAdId== " + mAdId);
            checkSaveData(isBootAd);
        }
    }

    /**
     * Looks up the content by the search path kept in extString1. When it is found, one PV BI
     * event is sent, every exposure entity is uploaded, and each 200 reply adds a detail BI event.
     * When it is not found, old VOD and "ad_video" ids fall back to the database-driven
     * delayedExposure. Any exception is caught and printed.
     */
    private void realTimeExposure(final AdsInfo adsInfo) {
        try {
            SelfLog.show(TAG, " realTimeExposure ");
            AdsContent adsContent = mAdsContentHashMap.get(adsInfo.extString1);
            SelfLog.show(TAG, "mAdsContentHashMap.get(adsInfo.extString1)= " + adsContent);
            if (adsContent != null) {
                List<AdExposureEntity> exposureEntities = getExposureEntities(adsContent);
                SelfLog.show(TAG, "exposure entities -> " + exposureEntities);
                if (exposureEntities != null && exposureEntities.size() > 0) {
                    //pv埋点
                    UploadManager.instance().uploadPvBi(adsInfo.mAdId, UploadManager.instance().getIdeaContentId(adsInfo),
                            UploadManager.instance().getUIRenderType(adsInfo),
                            mExtraBody != null ? mExtraBody.mMediaReq : null);
                    for (AdExposureEntity adExposureEntity : exposureEntities) {
                        SelfLog.show(TAG, "upload pv");
                        mAdPlugin.uploadPV(adExposureEntity.url, adExposureEntity.cookie, adExposureEntity.ua,
                                adExposureEntity.sendCookie, adExposureEntity.thirdServer, new AdPVListener() {

                                    @Override
                                    public void onResponse(int statusCode, String monitorUrl, int uploadType) {
                                        if (statusCode == 200) {
                                            UploadManager.instance().uploadPvDetailBi(adsInfo.mAdId,
                                                    UploadManager.instance().getIdeaContentId(adsInfo),
                                                    UploadManager.instance().getUIRenderType(adsInfo), monitorUrl,
                                                    mExtraBody != null ? mExtraBody.mMediaReq : null);
                                        }
                                    }
                                });
                    }
                }
                // The counter is reset even when no entity was built, because the content was
                // found and real-time exposure is counted as done.
                mAdShowTimes = 0;
            } else {
                // isBootAd is passed as false here, so delayedExposure never skips for being a
                // boot call when it is reached from this path.
                if (AdUtil.isOldVodAdid(this.mAdId) || mAdId.contains("ad_video")) {
                    delayedExposure(false, adsInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the iterator's remove so entries can be dropped while walking the list. Every entry
     * whose extString1 equals path is removed, and an empty path removes nothing.
     */
    private void removeAdInfoList(ArrayList<AdsInfo> mAdsInfoList, String path) {
        // 请求下载失败的广告，需要移除掉
        if (mAdsInfoList != null && mAdsInfoList.size() > 0) {
            Iterator<AdsInfo> iterator = mAdsInfoList.iterator();
            while (iterator.hasNext()) {
                AdsInfo next = iterator.next();
                if (!TextUtils.isEmpty(path) && TextUtils.equals(path, next.extString1)) {
                    SelfLog.show(TAG, "removeAdInfoList() AdsInfo.extString1== " + next.extString1);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Does nothing for an empty path or an empty map. Only the exact key is removed, so other
     * contents of the same ad id stay in the map.
     */
    private void removeAdsContentHashMap(String path) {
        SelfLog.show(TAG, "removeAdsContentHashMap~~~~in~~~~~~~~~~ ");
        if (!TextUtils.isEmpty(path) && mAdsContentHashMap != null && mAdsContentHashMap.size() > 0) {
            SelfLog.show(TAG, "mAdsContentHashMap.size()~~ " + mAdsContentHashMap.size());
            if (mAdsContentHashMap.get(path) != null) {
                mAdsContentHashMap.remove(path);
            }
        }
        SelfLog.show(TAG, "removeAdsContentHashMap~~~out~~~~~~~~~~~ " + mAdsContentHashMap.size());
    }

    private void removeListItem(String filePath) {
        synchronized (AdObject.sDownloadFileList) {
            AdObject.sDownloadFileList.remove(filePath);
            SelfLog.show(TAG, "  remove  mDownloadFileList .......  " + AdObject.sDownloadFileList.size());
        }
    }

    /**
     * uploadStartRequest reads sAdAccessInfo, so the config must already be loaded; the task in
     * sendRequest makes sure of that. Notifications the plugin sends through the listener go
     * through checkNotify and are subject to its state-4 drop. The returned raw response is parsed
     * later by parseInformation.
     */
    private String requestAd(boolean isBootAd) {
        SelfLog.show(TAG, "requestAd in ------- isBC " + isBootAd);
        UploadManager.instance().uploadStartRequest(sAdAccessInfo.getBootDspChannel(), mAdId, mExtraBody);
        String result = mAdPlugin.requestAd(isBootAd, mAdId, mExtraBody,
                new AdPlugin.AdCheckNotifyListener() {
                    @Override
                    public void notify(int requestState, ArrayList<AdsInfo> mAdsInfoList, boolean isBootAd) {
                        SelfLog.show(TAG, "mAdCheckNotifyListener checkNotify result: " + requestState);
                        SelfLog.show(TAG, "mAdCheckNotifyListener checkNotify isBC: " + isBootAd);
                        checkNotify(requestState, mAdsInfoList, isBootAd);
                    }
                });
        return result;
    }

    /**
     * 请求策略
     */
    private void requestConfig() {
        // An empty config string yields a default AdAccessInfo instead of null, so the null check
        // in sendRequest does not trigger a second load. setAdAccess then writes this config's
        // per-type settings into DataStorage.
        String configJson = AdUtil.getJson();
        if (!TextUtils.isEmpty(configJson)){
            sAdAccessInfo = AdUtil.parseJson(configJson);
        } else {
            sAdAccessInfo = new AdAccessInfo();
        }
        setAdAccess(mAdId);
    }

    /**
     * Runs at the end of every notifyAdReceived call, but only for the "apk_startup" id, only when
     * the notification left mState other than 4, and only once a config is loaded.
     */
    private void saveApkStartConfig() {
        if(mState == 4){
            return;
        }
        if(!"apk_startup".equals(mAdId)){
            return;
        }
        if(sAdAccessInfo == null){
            return;
        }
        //把策略转化为json存储
        try {
            DataStorage dataStorage = DataStorage.getInstance(AdUtil.getContext());
            dataStorage.putString("config",new Gson().toJson(sAdAccessInfo));
            // Besides being stored as JSON under "config", the same object is published to
            // AdUtil.sAdAccessInfo for code that reads it there.
            AdUtil.sAdAccessInfo = sAdAccessInfo;

            //apk启动图片的下载
            if(!TextUtils.isEmpty(sAdAccessInfo.getApkList())){
                // getApkList is parsed as a JSON array. Each object with an "apkBootPage" key
                // starts an ApkPictureLoad with that value, and objects without the key are
                // skipped. A JSON error stops the remaining entries and is caught below.
                JSONArray jsonArray = new JSONArray(sAdAccessInfo.getApkList());
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonobject=jsonArray.getJSONObject(i);
                    if(jsonobject.has("apkBootPage")){
                        ApkPictureLoad apkPictureLoad = new ApkPictureLoad();
                        String apkUrl = String.valueOf(jsonobject.get("apkBootPage"));
                        apkPictureLoad.execute(apkUrl);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The lock is this instance only, so two AdObjects can still write these keys at the same
     * time; the last write wins. App ids store the VOD switch and the default AI-voice video, and
     * every other id stores the boot settings.
     */
    private synchronized void setAdAccess(String adId) {
        SelfLog.show(TAG, "setAdAccess in ------- adId " + adId);
        String strAdAccess = "";
        if (AdUtil.getAdType(adId).equalsIgnoreCase("app")) {
            strAdAccess = sAdAccessInfo.getAppAdAccess();
            if (AdUtil.isOldVodAdid(mAdId)) {
                DataStorage.getInstance(AdUtil.getContext()).putString("vodSwitch", sAdAccessInfo.getVodSwitch());
            }
            if ("ai_voice".equals(adId)) {
                DataStorage.getInstance(AdUtil.getContext()).putString("defaultAdVideo", sAdAccessInfo.getDefaultAdVideo());
            }
        } else {
            strAdAccess = sAdAccessInfo.getBootAdAccess();
            // The four paths are stored only when non-empty, so an empty value in the new config
            // keeps the earlier stored path. The durations, volume and tips below are always
            // overwritten, even with null.
            if (!TextUtils.isEmpty(sAdAccessInfo.getVideoPath())) {
                DataStorage.getInstance(AdUtil.getContext()).putString("videoPath", sAdAccessInfo.getVideoPath());
            }
            if (!TextUtils.isEmpty(sAdAccessInfo.getAnimationath())) {
                DataStorage.getInstance(AdUtil.getContext()).putString("animationPath", sAdAccessInfo.getAnimationath());
            }
            if (!TextUtils.isEmpty(sAdAccessInfo.getStrPath())) {
                DataStorage.getInstance(AdUtil.getContext()).putString("strPath", sAdAccessInfo.getStrPath());
            }
            if (!TextUtils.isEmpty(sAdAccessInfo.getShutDownPath())) {
                DataStorage.getInstance(AdUtil.getContext()).putString("shutdownPath", sAdAccessInfo.getShutDownPath());
            }
            DataStorage.getInstance(AdUtil.getContext()).putString("fifteenDuration", sAdAccessInfo.getFifteenDuration());
            DataStorage.getInstance(AdUtil.getContext()).putString("thirtyDuration", sAdAccessInfo.getThirtyDuration());
            DataStorage.getInstance(AdUtil.getContext()).putInt("max_volume", sAdAccessInfo.getMaxVolume());
            DataStorage.getInstance(AdUtil.getContext()).putString("showTips", sAdAccessInfo.getShowTips());
        }
        SelfLog.show(TAG, "setAdAccess adAccess = " + strAdAccess);
    }

    /**
     * Flattens one AdsContent plus request-wide data from mAdsInformation and sAdAccessInfo into a
     * new AdsInfo. extString1 holds the search path that links it back to mAdsContentHashMap, and
     * extInt1 holds the cycle rate. Any existing entry with the same path is replaced.
     */
    private void setAdInfoList(ArrayList<AdsInfo> mAdsInfoList, AdsContent adsContent) {
        AdsInfo adsInfo = new AdsInfo();
        adsInfo.mAdId = mAdId;
        adsInfo.mAdMaterialId = adsContent.getAdMaterialId();
        adsInfo.mAdWidth = adsContent.getAdWidth();
        adsInfo.mAdHeight = adsContent.getAdHeight();
        adsInfo.mAdTitle = adsContent.getAdTitle();
        adsInfo.mAdType = adsContent.getAdType();
        adsInfo.mAdMaterialUrl = adsContent.getAdMaterialUrl();
        adsInfo.mAdText = adsContent.getAdText();
        adsInfo.mAdShowTime = adsContent.getAdShowTime();
        adsInfo.mAdShowInterval = adsContent.getAdShowInterval();
        adsInfo.mAdExposureModel = adsContent.getAdExposureModel();
        adsInfo.mAdFileOutputPath = adsContent.getAdFileOutputPath();
        adsInfo.isMD5ok = adsContent.getMD5State();
        adsInfo.extInt1 = mAdsInformation.getmCycleRate();
        adsInfo.extString1 = adsContent.getAdFileSearchPath();

        // The expected hash comes from getAdMD5 when the server name matches the constant on this
        // line, and from getContentSign for every other server.
        if ("HUAN".equals(adsContent.getServerName())) {
            adsInfo.adMd5 = adsContent.getAdMD5();
        } else {
            adsInfo.adMd5 = adsContent.getContentSign();
        }
        adsInfo.downedFileMD5 = adsContent.getDownedFileMD5();
        adsInfo.serverName = adsContent.getServerName();
        adsInfo.isQRCodeDynamic = adsContent.isQRCodeDynamic;
        adsInfo.isPay = adsContent.isPay;
        adsInfo.dynamicQRCode = adsContent.getDynamicQRCode();
        adsInfo.nextRequestTime = adsContent.getNextRequestTime();
        adsInfo.endDate = adsContent.getEndDate();
        adsInfo.mTimestamp = mAdsInformation.getmTimestamp();
        // 设置广告结果和描述
        adsInfo.mAdsRecode = mAdsInformation.getAdsRecode();
        adsInfo.mAdsRecodeDec = mAdsInformation.getAdsRecodeDec();

        adsInfo.mediaId = adsContent.getMediaId();
        adsInfo.locationId = adsContent.getLocationId();
        adsInfo.planId = adsContent.getPlanId();
        adsInfo.adInfoId = adsContent.getAdInfoId();
        adsInfo.ideaContentId = adsContent.getIdeaContentId();
        adsInfo.ua = mAdsInformation.getmHuanUa();
        adsInfo.tm = adsContent.getmAdTm();
        adsInfo.uadid = mAdsInformation.getUadid();
        adsInfo.requestInfo = mAdsInformation.getRequestInfo();
        adsInfo.displayTime = adsContent.getDisplayTime();
        adsInfo.skipTime = adsContent.getSkipTime();
        //视频广告信息
        adsInfo.exVideoUrl = adsContent.getExVideoUrl();
        adsInfo.exVideoSign = adsContent.getExVideoSign();
        adsInfo.exVideoFrame = adsContent.getExVideoFrame();
        //视频封面信息
        adsInfo.exImageUrl = adsContent.getExImageUrl();
        adsInfo.exImageSign = adsContent.getExImageSign();
        //视频标题
        adsInfo.exTitle = adsContent.getExTitle();
        //视频文案
        adsInfo.exCopyWriting = adsContent.getExCopyWriting();
        adsInfo.exThumbnailUrl = adsContent.getExThumbnailUrl();
        adsInfo.exThumbnailSign = adsContent.getExThumbnailSign();
        adsInfo.effect = adsContent.getEffect();
        adsInfo.position = adsContent.getPosition();
        adsInfo.showType = adsContent.getShowType();
        adsInfo.dspType = adsContent.getDspType();
        adsInfo.actionType = adsContent.getActionType();
        adsInfo.actionUrl = adsContent.getActionUrl();
        adsInfo.defaultActionUrl = adsContent.getDefaultActionUrl();
        adsInfo.mLdp = adsContent.getLdp();
        adsInfo.mDefaultLdp = adsContent.getDefaultLdp();
        adsInfo.mClickm = adsContent.getAdClickm();
        adsInfo.mClicktpmList = adsContent.getAdClickTpmList();
        adsInfo.mClicktpm = adsContent.getAdClicktpm();
        adsInfo.mClickpaAdUploadInfo = adsContent.getmAdClickpaAdUploadInfo();
        adsInfo.mClickpbAdUploadInfoList = adsContent.getmAdClickbList();
        adsInfo.ClickEventBean = adsContent.getClickEventBean();
        adsInfo.timeLimit = sAdAccessInfo.getTimeLimit();
        //监测地址
        adsInfo.showMonitorAddress = adsContent.getShowMonitorAddress();
        adsInfo.clickMonitorAddress = adsContent.getClickMonitorAddress();
        adsInfo.middleMonitorAddress = adsContent.getMiddleMonitorAddress();
        adsInfo.exShowMonitorAddress = adsContent.exShowMonitorAddress;
        adsInfo.exClickMonitorAddress = adsContent.exClickMonitorAddress;
        adsInfo.preTitle = adsContent.getPreTitle();
        adsInfo.preSubtitle = adsContent.getPreSubtitle();
        adsInfo.launcherSplashInterval = sAdAccessInfo.getLauncherSplashInterval();
        adsInfo.uoLauncherSplashInterval = sAdAccessInfo.getUoLauncherSplashInterval();
        adsInfo.dspName = adsContent.dspName;
        adsInfo.multiShowType = adsContent.multiShowType;
        adsInfo.multiDuration = adsContent.multiDuration;
        adsInfo.multiSkipTime = adsContent.multiSkipTime;
        // For "ad_video" ids, the durations and the start point are packed as JSON into
        // extString2, with a default for each empty config value. Example: fifteen "", thirty
        // "10", start null gives {"fifteenDuration":"5","thirtyDuration":"10","startPbAd":"15"}.
        if (mAdId.contains("ad_video")) {
            String fifteenDuration = "5";
            String thirtyDuration = "5";
            String startPbAd = "15";
            if (!TextUtils.isEmpty(sAdAccessInfo.getFifteenDuration())) {
                fifteenDuration = sAdAccessInfo.getFifteenDuration();
            }
            if (!TextUtils.isEmpty(sAdAccessInfo.getThirtyDuration())) {
                thirtyDuration = sAdAccessInfo.getThirtyDuration();
            }
            if (!TextUtils.isEmpty(sAdAccessInfo.getStartPbAd())) {
                startPbAd = sAdAccessInfo.getStartPbAd();
            }
            JSONObject jsonString = new JSONObject();
            try {
                jsonString.put("fifteenDuration", fifteenDuration);
                jsonString.put("thirtyDuration", thirtyDuration);
                jsonString.put("startPbAd", startPbAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SelfLog.show(TAG, "setAdInfoList() jsonString.toString()==" + jsonString.toString());
            adsInfo.extString2 = jsonString.toString();
        }
        // 清除相同路径的广告
        if (mAdsInfoList != null) {
            SelfLog.show(TAG, "setAdInfoList() mAdsInfoList.size()==" + mAdsInfoList.size() + " adsInfo.extString1==" + adsInfo.extString1);
            Iterator<AdsInfo> iterator = mAdsInfoList.iterator();
            while (iterator.hasNext()) {
                AdsInfo next = iterator.next();
                if (next != null) {
                    SelfLog.show(TAG, "setAdInfoList() adsInfoList.iterator() next.extString1==" + next.extString1);
                    if (TextUtils.equals(next.extString1, adsContent.getAdFileSearchPath())) {
                        iterator.remove();
                    }
                }
            }
            // With a null list nothing is added at all; the built AdsInfo is simply dropped.
            mAdsInfoList.add(adsInfo);
            SelfLog.show(TAG, "setAdInfoList() out mAdsInfoList.size()==" + mAdsInfoList.size());
        }
    }

    /**
     * A null path or null content is ignored. Otherwise the newest content for a path replaces any
     * older one.
     */
    private void setAdsContentHashMap(String path, AdsContent adContent) {
        SelfLog.show(TAG, "setAdsContentHashMap~~~~~~~~~~~~~~ ");
        SelfLog.show(TAG, "path === " + path);
        SelfLog.show(TAG, "adContent === " + adContent);
        if (null != path && null != adContent && mAdsContentHashMap != null) {
            if (mAdsContentHashMap.size() > 0) {
                SelfLog.show(TAG, "mAdsContentHashMap.size()~~ " + mAdsContentHashMap.size());
                if (mAdsContentHashMap.get(path) != null) {
                    mAdsContentHashMap.remove(path);
                }
            }
            mAdsContentHashMap.put(path, adContent);
            SelfLog.show(TAG, "mAdsContentHashMap.size()~~~~ " + mAdsContentHashMap.size());
        }
    }

    /**
     * Only non-app ids, old VOD ids, "apk_startup" and "ad_video" ids store exposure data. The
     * primary URL (pvm, or else the pvpa URL) is collected into the list passed in, which downLoad
     * later saves through addAdSpotInfor. The third-party URLs are written to the database under
     * that primary URL, where delayedExposure later finds them.
     */
    private void setpvtpmData(ArrayList<String> adPvmList, ArrayList<AdUploadInfo> adUploadInfoList, AdsContent adsContent) {
        if (!AdUtil.getAdType(mAdId).equalsIgnoreCase("app") || AdUtil.isOldVodAdid(mAdId) || "apk_startup".equals(mAdId) || mAdId.contains("ad_video")) {
            if (!TextUtils.isEmpty(adsContent.getAdPvm())) {
                adPvmList.add(adsContent.getAdPvm());
                SelfLog.show(TAG, "adPvmList===== " + adPvmList.size());
                //上报地址去重
                SelfLog.show(TAG, "adsContent.getAdPvtpmList().size()===== " + adsContent.getAdPvtpmList().size());
                // Old rows under this pvm are deleted before the inserts, so each download leaves
                // one current set instead of adding to the old one. The pvtpm rows store empty
                // cookie and UA values.
                mAdInforDatabase.deleteBootPvtpmItem(adsContent.getAdPvm());
                for (int pvtpmIndex = 0; pvtpmIndex < adsContent.getAdPvtpmList().size(); pvtpmIndex++) {
                    SelfLog.show(TAG, "WaittingTask pvtpmIndex===== " + pvtpmIndex);
                    mAdInforDatabase.addAdSpotPvtpmInfor(adsContent.getAdPvm(), adsContent.getAdPvtpmList().get(pvtpmIndex).getAdPvtpm(), "", "");
                }
            } else {
                // The pvpa path keys its rows by the upload-info URL and keeps each pvpb cookie
                // and UA, which delayedExposure later passes on when uploading.
                if (adsContent.getmAdPvpaAdUploadInfo() != null) {
                    adUploadInfoList.add(adsContent.getmAdPvpaAdUploadInfo());
                    SelfLog.show(TAG, "adUploadInfoList===== " + adUploadInfoList.size());
                    SelfLog.show(TAG, "adsContent.getmAdPvpbList().size()===== " + adsContent.getmAdPvpbList().size());
                    mAdInforDatabase.deleteBootPvtpmItem(adsContent.getmAdPvpaAdUploadInfo().getmUrl());
                    for (int pvtpmIndex = 0; pvtpmIndex < adsContent.getmAdPvpbList().size(); pvtpmIndex++) {
                        SelfLog.show(TAG, "WaittingTask pvtpmIndex===== " + pvtpmIndex);
                        mAdInforDatabase.addAdSpotPvtpmInfor(adsContent.getmAdPvpaAdUploadInfo().getmUrl(), adsContent.getmAdPvpbList().get(pvtpmIndex).getmUrl(), adsContent.getmAdPvpbList().get(pvtpmIndex).getmCookie(),
                                adsContent.getmAdPvpbList().get(pvtpmIndex).getmUA());
                    }
                }
            }
        } else {
            SelfLog.show(TAG, "unknow adcontent type");
        }
    }

    /**
     * Drops the map entry of every ad id that refers to this material, then deletes the material's
     * database rows. Example: material m1 used by "kaiji" removes the key "<save dir>/kaiji---m1".
     */
    private void updateData(String adMaterialId, boolean isBootAd) {
        //移除adMaterialId对应的所有AdId的AdsContent索引，并删除数据库记录
        ArrayList<String> adIDListOfAdMaterial = mAdInforDatabase.getAdIDListByAdMaterial(adMaterialId);
        if (adIDListOfAdMaterial != null && adIDListOfAdMaterial.size() > 0) {
            for (int adidIndex = 0; adidIndex < adIDListOfAdMaterial.size(); adidIndex++) {
                String filePath = AdUtil.getAdSaveFath(isBootAd) + "/" + adIDListOfAdMaterial.get(adidIndex) + "---" + adMaterialId;
                SelfLog.show(TAG, "searchFilePath---" + filePath);
                removeAdsContentHashMap(filePath);
            }
        }
        mAdInforDatabase.deleteAdMaterialItem(adMaterialId);
    }

    /**
     * Runs on the executor thread after parsing. It records the materials, then for each content
     * downloads or verifies it, fills the AdsInfo list and the content map, and stores exposure
     * data. Finally it reports one code through checkNotify. isSuccessful is not reset for each
     * content, so the final code comes from the last content that set it.
     */
    public void downLoad(boolean isBootAd) {
        try {
            // Leaves 4 alone so that checkNotify can still drop this result after cached data was
            // already delivered.
            if (mState != 4) {
                mState = 3;
            }
            SelfLog.show(TAG, "downLoad() state~~~~~~~~ " + mState);
            int isSuccessful = 0;
            ArrayList<AdsInfo> adsInfoList = new ArrayList<>();
            ArrayList<AdUploadInfo> adUploadInfoList = new ArrayList<>();
            ArrayList<String> adPvmList = new ArrayList<>();
            mAdsContents = mAdsInformation.getAdsContentList();
            SelfLog.show(TAG, "downLoad() state~~~~~~~~ mAdsContents=" + mAdsContents + ",mAdsContents.size()=" + (mAdsContents != null ? mAdsContents.size() : 0));

            if (mAdsContents != null && mAdsContents.size() > 0) {
                SelfLog.show(TAG, "downLoad() mAdsContents.size()== " + mAdsContents.size());
                // The ad id's materials are recorded before any download so that eviction through
                // updateData and the purge in notifyAdReceived can find them.
                mAdInforDatabase.addAdMaterialInfor(mAdId, mAdsContents);
                boolean isBootAdDownload = true;
                for (AdsContent adsContent : mAdsContents) {
                    if (adsContent != null) {
                        // 只有不为T类型时才需要校验下载
                        if (!TextUtils.isEmpty(adsContent.getAdType())) {
                            SelfLog.show(TAG, "downLoad() adsContent.getAdType()== " + adsContent.getAdType());
                            // "T" and "VAST" contents are not downloaded. Their MD5 is checked
                            // against the output path with getAdsLength, giving 112 on a match and
                            // 113 otherwise.
                            if (!adsContent.getAdType().equals("T") && !adsContent.getAdType().equals("VAST")) {
                                SelfLog.show(TAG, "download start" + SystemClock.currentThreadTimeMillis());
                                // Without network nothing is downloaded, and isSuccessful keeps
                                // the previous content's code, or its starting 0 for the first
                                // content.
                                if (AdUtil.isNetworkAvailable()) {
                                    // For non-app ids, the VIP flag deletes all of this id's
                                    // materials. isBootAdDownload stays false for the rest of the
                                    // loop, so every later content also gets 121.
                                    if (!AdUtil.getAdType(mAdId).equalsIgnoreCase("app")) {
                                        if (sAdAccessInfo.getIsVip().equalsIgnoreCase("true")) {
                                            AdUtil.deleteAdMaterial(mAdId, mAdsContents, isBootAd, true);
                                            isBootAdDownload = false;
                                        }
                                    }
                                    // For "kaiji", type "Z" is controlled by getBootAnimation and
                                    // every other type by getBootVideo. Only the string "false"
                                    // turns them off.
                                    if (mAdId.equalsIgnoreCase("kaiji")) {
                                        if (adsContent.getAdType().equalsIgnoreCase("Z")) {
                                            SelfLog.show(TAG, "downLoad() mAdAccessInfo.getBootAnimation()== " + sAdAccessInfo.getBootAnimation());
                                            if (sAdAccessInfo.getBootAnimation().equalsIgnoreCase("false")) {
                                                AdUtil.deleteAdMaterial(mAdId, mAdsContents, isBootAd, true);
                                                isBootAdDownload = false;
                                            }
                                        } else {
                                            SelfLog.show(TAG, "downLoad() mAdAccessInfo.getBootVideo()== " + sAdAccessInfo.getBootVideo());
                                            if (sAdAccessInfo.getBootVideo().equalsIgnoreCase("false")) {
                                                AdUtil.deleteAdMaterial(mAdId, mAdsContents, isBootAd, true);
                                                isBootAdDownload = false;
                                            }
                                        }
                                    }
                                    SelfLog.show(TAG, "downLoad() isBootAdDownload== " + isBootAdDownload);
                                    if (!isBootAdDownload) {
                                        isSuccessful = 121;
                                    } else {
                                        isSuccessful = downLoadAdMaterial(adsContent, isBootAd);
                                    }
                                    SelfLog.show(TAG, "downLoad isSuccessful===== " + isSuccessful);
                                }
                                SelfLog.show(TAG, "download end" + SystemClock.currentThreadTimeMillis());
                            } else {
                                //T类型有内容的md5
                                boolean isMD5Right = AdUtil.MD5Check(adsContent.getAdsLength(), adsContent, adsContent.getAdFileOutputPath());
                                if (isMD5Right) {
                                    isSuccessful = 112;
                                } else {
                                    isSuccessful = 113;
                                }
                            }
                        }
                        // App ids add the AdsInfo first and remove it again when the download
                        // fails, so the size check below detects any failed material.
                        if (AdUtil.getAdType(mAdId).equals("app")) {
                            SelfLog.show(TAG, "APP_ADTYPE downLoad isSuccessful===== " + isSuccessful);
                            setAdInfoList(adsInfoList, adsContent);
                            if (isSuccessful == 112) {
                                if ("HUAN".equals(adsContent.getServerName())) {
                                    AdUtil.saveAndUpdateAdMaterial(adsContent);
                                } else {
                                    AdUtil.saveAndUpdateAdMaterialTCL(adsContent);
                                }
                                SelfLog.show(TAG, "APP_ADTYPE downLoad adsInfoList.size()===== " + adsInfoList.size());
                                // These ids cache the list built so far after each success. A
                                // failure later removes the key, so a stale partial list is not
                                // served from cache.
                                if (AdUtil.isOldVodAdid(mAdId) || "apk_startup".equals(mAdId) || mAdId.contains("ad_video")) {
                                    String adsInfoJson = AdUtil.changeArrayListToJson(adsInfoList);
                                    SelfLog.show(TAG, "adsInfoJson===== " + adsInfoJson);
                                    DataStorage.getInstance(AdUtil.getContext()).putString(mAdId + "adsInfoJson_new", adsInfoJson);
                                    if (!isBootAd) {
                                        setpvtpmData(adPvmList, adUploadInfoList, adsContent);
                                    }
                                }
                                //记录图片search对应的数据
                                setAdsContentHashMap(adsContent.getAdFileSearchPath(), adsContent);
                            } else {
                                // Failed "EX" contents keep their list entry, map entry and
                                // database row, so they do not break the size check.
                                if (!TextUtils.equals("EX", adsContent.getAdType())) {
                                    removeAdInfoList(adsInfoList, adsContent.getAdFileSearchPath());
                                    removeAdsContentHashMap(adsContent.getAdFileSearchPath());
                                    //本地对应的数据清空
                                    mAdInforDatabase.deleteAdMaterialItem(adsContent.getAdsFileName());
                                    if (AdUtil.isOldVodAdid(mAdId) || "apk_startup".equals(mAdId) || mAdId.contains("ad_video")) {
                                        DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson_new");
                                    }
                                }
                            }
                        } else {
                            // Non-app ids add the list and map entries whatever the outcome, so
                            // the size check below passes even when downloads fail; on failure
                            // only the database row is removed.
                            setAdInfoList(adsInfoList, adsContent);
                            SelfLog.show(TAG, "downLoad adsInfoList.size()===== " + adsInfoList.size());
                            setAdsContentHashMap(adsContent.getAdFileSearchPath(), adsContent);
                            SelfLog.show(TAG, "downLoad isSuccessful===== " + isSuccessful);
                            if (isSuccessful == 112) {
                                if ("HUAN".equals(adsContent.getServerName())) {
                                    AdUtil.saveAndUpdateAdMaterial(adsContent);
                                } else {
                                    AdUtil.saveAndUpdateAdMaterialTCL(adsContent);
                                }
                                if (!isBootAd) {
                                    // Before re-adding, the third-party rows of every primary URL
                                    // already saved for this ad id through addAdSpotInfor are
                                    // deleted. This runs for each successful content that is not a
                                    // boot call.
                                    deletePvtpmData(mAdId);
                                    setpvtpmData(adPvmList, adUploadInfoList, adsContent);
                                }
                            } else {
                                //本地对应的数据清空
                                mAdInforDatabase.deleteAdMaterialItem(adsContent.getAdsFileName());
                            }
                        }
                    }
                }
                SelfLog.show(TAG, "mAdsContents.size()===== " + mAdsContents.size());
                SelfLog.show(TAG, "adPvmList.size()===== " + adPvmList.size());
                SelfLog.show(TAG, "adsInfoList.size()===== " + adsInfoList.size());
                SelfLog.show(TAG, "adUploadInfoList.size()===== " + adUploadInfoList.size());
                SelfLog.show(TAG, "state===== " + mState);
                // Trace: three app contents where the second fails leaves two entries, and 2 is
                // not 3, so the failure branch runs. When all three succeed, the sizes match and
                // the spot rows are saved.
                if (adsInfoList.size() == mAdsContents.size()) {
                    SelfLog.show(TAG, "loadCompleted~~~~~~~~~~~~~~~ ");
                    // Spot records are saved only for non-app, old VOD and "ad_video" ids, and
                    // never on boot calls, matching the ids for which setpvtpmData fills the
                    // lists.
                    if ((!AdUtil.getAdType(mAdId).equalsIgnoreCase("app") || AdUtil.isOldVodAdid(mAdId) || mAdId.contains("ad_video")) && !isBootAd) {
                        mAdInforDatabase.addAdSpotInfor(mAdId, adUploadInfoList, adPvmList);
                    }
                    SelfLog.show(TAG, "isSuccessfulxx =" + isSuccessful);
                    // Only the final code is converted, so the listener sees 0 when the last
                    // content reported 112 and the list is complete.
                    if (isSuccessful == 112) {
                        SelfLog.show(TAG, "convert status DOWNLOAD_SUCCESS to GET_AD_SUCCESS");
                        isSuccessful = 0;
                    }
                } else {
                    //只要有一个下载失败就全部删除
                    if (AdUtil.isOldVodAdid(mAdId) || "apk_startup".equals(mAdId) || mAdId.contains("ad_video")) {
                        deletePvtpmData(mAdId);
                        DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson_new");
                    }
                    // Non-app ids gated off by the VIP flag or the boot switches still save their
                    // spot records, so delayedExposure keeps the exposure URLs collected so far.
                    if (!isBootAdDownload && !isBootAd && !AdUtil.getAdType(mAdId).equalsIgnoreCase("app")) {
                        mAdInforDatabase.addAdSpotInfor(mAdId, adUploadInfoList, adPvmList);
                    }
                    SelfLog.show(TAG, "loadError~~~~~~~~~~~~~~~ ");
                }
                // Goes through checkNotify, so this result is dropped if cached data was already
                // delivered in this cycle.
                checkNotify(isSuccessful, adsInfoList, isBootAd);
            } else {
                // 当前广告无数据，应该删除
                SelfLog.show(TAG, "loadError~~~~delete~~~~~~ " + adsInfoList.size() + "  state==" + mState);
                // A null or empty content list reports 109 with the empty list.
                checkNotify(109, adsInfoList, isBootAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the loop reports 102 with a null list, without cleaning up what
            // earlier contents wrote.
            checkNotify(102, null, isBootAd);
        }
    }

    /**
     * Steps in order: validity window; reuse of a newer cached file after an MD5 check; space
     * check (115); eviction of outdated files once 10 or more are cached; the cross-instance busy
     * check (112); then download to a temp file with retries, MD5 check and rename. Each step
     * after the marking ends with unmarking and an upload of the status.
     */
    public int downLoadAdMaterial(AdsContent adsContent, boolean isBootAd) {
        int isAllSuccessful = 117;
        boolean isExpiryRight;

        // Without braces each branch is a single statement. Matching server names use the
        // date/time-window check, and all others use the end-date check in isExpiryRightTCL.
        if ("HUAN".equals(adsContent.getServerName()))
            isExpiryRight = isExpiryRight(adsContent);
        else
            isExpiryRight = isExpiryRightTCL(adsContent);

        SelfLog.show(TAG, "isExpiryRight---" + isExpiryRight);
        boolean isFileNewer = AdUtil.isCacheFileHasNewFile(adsContent, isBootAd);
        File file = null;
        // md5 文件校验
        if (isFileNewer) {
            file = new File(adsContent.getAdFileOutputPath());
            if (file.exists() && file.length() > 0) {
                long fileSize = file.length();
                mFileSize = (int) fileSize;
                boolean isMD5Right = MD5Check(mFileSize, adsContent.getAdFileOutputPath(), adsContent);
                if (isMD5Right) {
                    // App ids outside their validity window get 117 even with a good cached file,
                    // and the file stays on disk.
                    if (!isExpiryRight && AdUtil.getAdType(mAdId).equalsIgnoreCase("app")) {
                        isAllSuccessful = 117;
                        UploadManager.instance().uploadLoaddownStatus(117, mAdsInformation, adsContent, mExtraBody);
                        return isAllSuccessful;
                    }
                    adsContent.setMD5State(true);
                    UploadManager.instance().uploadLoaddownStatus(118, mAdsInformation, adsContent, mExtraBody);
                    return 112;
                } else {
                    // A cached file with the wrong MD5 is deleted, and the code falls through to a
                    // fresh download.
                    AdUtil.deleteOneFile(adsContent.getAdFileOutputPath());
                }
            }
        }
        // When this check fails, the method returns 115 without touching the path list or the
        // network.
        boolean isMemorySufficient = MemThreshold.isDataspaceEnough(AdUtil.getContext(), 83886080L);
        SelfLog.show(TAG, "isMemoryAvailable---" + isMemorySufficient);
        if (!isMemorySufficient) {
            isAllSuccessful = 115;
            UploadManager.instance().uploadLoaddownStatus(115, mAdsInformation, adsContent, mExtraBody);
            return isAllSuccessful;
        }
        // 获得缓存落盘的文件个数
        boolean isCountOke = AdUtil.cacheFileNumber() >= 10;
        if (isCountOke) {
            // 缓存淘汰机制
            String filePath = AdUtil.getAdSaveFath(isBootAd);
            SelfLog.show(TAG, "filePath---" + filePath);
            File result = new File(filePath);
            if (!result.exists()) {
                result.mkdirs();
            }
            File[] files = result.listFiles();
            if (files != null && files.length > 0) {
                boolean isOutDate = false;
                for (File item : files) {
                    //文件清除,删除过期的文件
                    if ("HUAN".equals(adsContent.getServerName())) {
                        isOutDate = AdUtil.isOutDate(item.getName());
                    } else {
                        isOutDate = AdUtil.isOutDateTCL(item.getName());
                    }

                    if (isOutDate) {
                        try {
                            this.updateData(item.getName(), isBootAd);
                            AdUtil.deleteOneFile(item.getAbsolutePath());
                            AdUtil.removeAdMaterial(item.getName());
                        } catch (Exception e) {
                            SelfLog.show(TAG, "delete outdate file Exception---");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        SelfLog.show(TAG, "mAdFileOutputPath---" + adsContent.getAdFileOutputPath());
        // If another thread or instance is already downloading this path, the result is 112 right
        // away, reported as 119. downLoad then treats the material as ready while the other
        // download is still running.
        boolean isDownloading = isFileDownloading(adsContent.getAdFileOutputPath());
        SelfLog.show(TAG, "isDownloading---" + isDownloading);
        if (isDownloading) {
            isAllSuccessful = 112;
            UploadManager.instance().uploadLoaddownStatus(119, mAdsInformation, adsContent, mExtraBody);
            return isAllSuccessful;
        }

        addListItem(adsContent.getAdFileOutputPath());
        // temp and sd file care for the parallel situation
        String tempFilePath = adsContent.getAdFileOutputPath() + "-" + System.currentTimeMillis() + ".temp";
        SelfLog.show(TAG, "-> tempFilePath : " + tempFilePath);
        File tempFile = new File(tempFilePath);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // App ids outside the window skip the download and keep 117. Non-app ids download whatever
        // isExpiryRight returned.
        if (isExpiryRight || !(AdUtil.getAdType(mAdId).equalsIgnoreCase("app"))) {
            // Up to three attempts, stopping at the first 112. Example: timeout, timeout, success
            // gives 112 after three calls; three timeouts leave the last failure code.
            for (int tries = 0; tries < 3; tries++) {
                isAllSuccessful = downloadFile(adsContent, tempFilePath);
                SelfLog.show(TAG, "downLoad isSuccessful===== " + isAllSuccessful);
                if (isAllSuccessful == 112) {
                    break;
                }
            }
            if (isAllSuccessful == 112) {
                // 下载完毕
                SelfLog.show(TAG, "    down over  fileSize .......  " + mFileSize);
                // mFileSize comes from the downloadFile call that just succeeded, so no other
                // download by this instance may run between it and this check.
                boolean isMd5Right = MD5Check(mFileSize, tempFilePath, adsContent);
                SelfLog.show(TAG, "    down over  isMd5Right .......  " + isMd5Right);
                SelfLog.show(TAG, "tempFilePath---" + tempFilePath);
                tempFile = new File(tempFilePath);
                // A hash mismatch deletes the temp file and clears this ad id's database entries
                // through AdUtil.deleteDatabase, then reports 113.
                if (!isMd5Right) {
                    AdUtil.deleteOneFile(tempFilePath);
                    AdUtil.deleteDatabase(mAdId, true);
                    isAllSuccessful = 113;
                } else if (tempFile.exists()) {
                    adsContent.setMD5State(true);
                    tempFile.renameTo(new File(adsContent.getAdFileOutputPath()));
                } else {
                    AdUtil.deleteDatabase(mAdId, true);
                    isAllSuccessful = 113;
                }
            } else {
                AdUtil.deleteOneFile(tempFilePath);
                AdUtil.deleteDatabase(mAdId, true);
            }
        }
        SelfLog.show(TAG, " isAllSuccessful .......  " + isAllSuccessful);
        // The path is released on every return after addListItem, so waiting requests can start
        // their own download next time.
        removeListItem(adsContent.getAdFileOutputPath());
        UploadManager.instance().uploadLoaddownStatus(isAllSuccessful, mAdsInformation, adsContent, mExtraBody);
        return isAllSuccessful;
    }

    public AdsInformation getAdInformation() {
        return this.mAdsInformation;
    }

    public String getExtraBodyString() {
        return mExtraBody == null ? "" : mExtraBody.toString();
    }

    /**
     * Uses AdsInformation.currentTime when it is set, and the device clock through AdUtil
     * otherwise. It returns true when there is no date list, when today falls in a date range that
     * has no time list, or when the time also falls in one of that range's windows, and false
     * otherwise.
     */
    public boolean isExpiryRight(AdsContent adsContent) {
        String strCurrentDateTime = AdsInformation.currentTime;
        // get current date and time
        String currentDate;
        String currentTime;
        if (TextUtils.isEmpty(strCurrentDateTime)) {
            currentDate = AdUtil.getCurrDate();
            currentTime = AdUtil.getCurrTime();
        } else {
            // Assumes the "yyyy-MM-dd HH:mm:ss" form: characters 0–9 are the date and everything
            // from index 11 on is the time. A shorter string throws
            // StringIndexOutOfBoundsException.
            currentDate = strCurrentDateTime.substring(0, 10).trim();
            currentTime = strCurrentDateTime.substring(11).trim();
        }

        SelfLog.show(TAG, "currentDate===" + currentDate + "  currentTime====" + currentTime);
        // make sure mAdExpiryDateList is not null then to handle
        if (adsContent.getAdExpiryDateList() != null && adsContent.getAdExpiryDateList().size() > 0) {
            // iterate and check date
            for (int dateIndex = 0; dateIndex < adsContent.getAdExpiryDateList().size(); dateIndex++) {
                // Dates and times are compared as strings, with both ends inclusive, which orders
                // them correctly only when they are zero-padded and of the same width. Example:
                // "08:00:00" lies inside "08:00:00"–"12:00:00", while "8:30:00" compares after
                // "12:00:00".
                if (currentDate.compareTo(adsContent.getAdExpiryDateList().get(dateIndex).getAdStartDate()) >= 0
                        && currentDate.compareTo(adsContent.getAdExpiryDateList().get(dateIndex).getAdEndDate()) <= 0) {
                    // mAdExpiryTimeList is not null then to verify time limit
                    SelfLog.show(TAG, "if (currentDate in===");
                    if (adsContent.getAdExpiryDateList().get(dateIndex).getAdExpiryTimeList() != null
                            && adsContent.getAdExpiryDateList().get(dateIndex).getAdExpiryTimeList().size() > 0) {
                        for (int timeIndex = 0; timeIndex < adsContent.getAdExpiryDateList().get(dateIndex).getAdExpiryTimeList().size(); timeIndex++) {

                            if (currentTime.compareTo(adsContent.getAdExpiryDateList().get(dateIndex).getAdExpiryTimeList().get(timeIndex).getAdStartTime()) >= 0
                                    && currentTime.compareTo(adsContent.getAdExpiryDateList().get(dateIndex).getAdExpiryTimeList().get(timeIndex).getAdEndTime()) <= 0) {
                                // match condition and return true
                                SelfLog.show(TAG, "if (currentTime in===");
                                return true;
                            }
                        }
                    } else {
                        // mAdExpiryTimeList is null. so no additional check
                        // for time
                        // just return true
                        SelfLog.show(TAG, "mAdExpiryTimeList else in===");
                        return true;
                    }
                }
            }
            // currentDate is not between any of the date specified then just
            // return
            // false
            return false;
        } else {
            // if no valid date found for this adcontent then we have to
            // show ad
            SelfLog.show(TAG, "mAdExpiryDateList else in===");
            return true;
        }
    }

    /**
     * Returns true only when now is strictly before the content's end date. Equal times, or a
     * ParseException on either side, return false, so the caller treats the content as expired.
     */
    public boolean isExpiryRightTCL(AdsContent adsContent) {
        SelfLog.show(TAG, "getDateTime===" + AdUtil.getDateTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isDateRight = false;
        try {
            Date currentDate = simpleDateFormat.parse(AdUtil.getDateTime());
            Date expiryDate = simpleDateFormat.parse(adsContent.getEndDate());
            if (currentDate != null && expiryDate != null) {
                isDateRight = currentDate.before(expiryDate);
            }
        } catch (ParseException e) {
            SelfLog.show(TAG, "isExpiryRightTCL e.toString() ===" + e.toString());
            e.printStackTrace();
        }
        return isDateRight;
    }

    /**
     * Synchronized on this instance, so concurrent notifications from the constructor thread and
     * the executor thread run one at a time. It sets mState, cleans up for empty or successful
     * results, calls the listener, and finally runs saveApkStartConfig.
     */
    public final synchronized void notifyAdReceived(int result,
                                                    ArrayList<AdsInfo> adsInfos, boolean isBootAd) {
        if (result == SelfLog.GET_ADINFOR_SUCCESS || result == SelfLog.LASTTIME_GET_SUCCESS) {
            mState = 4;
        } else {
            mState = 1;
        }
        SelfLog.show(TAG, "notifyAdReceived() state~~~ " + mState + "   requestState = " + result);
        // Both "no content" codes purge everything this ad id owns: materials, the map entries
        // built from its material list, database rows, and the cached list for "apk_startup".
        if (result == SelfLog.ADCONTENT_NULL || result == SelfLog.ADDATA_GET_NULL) {
            AdUtil.deleteAdMaterial(mAdId, null, isBootAd, false);
            ArrayList<String> adMaterialList = mAdInforDatabase.getAdMaterialList(mAdId);
            if (adMaterialList != null && adMaterialList.size() > 0) {
                for (int idx = 0; idx < adMaterialList.size(); idx++) {
                    // The key is built the same way as in updateData. Example: the second material
                    // m2 of "guanji" becomes "<save dir>/guanji---m2".
                    String path = AdUtil.getAdSaveFath(isBootAd) + "/" + mAdId + "---" + adMaterialList.get(idx);
                    removeAdsContentHashMap(path);
                    SelfLog.show(TAG, "mAdsContentHashMap.size()-- " + mAdsContentHashMap.size());
                }
            }
            mAdInforDatabase.deleteAdMaterialItemByAdid(mAdId);
            if ("apk_startup".equals(mAdId)) {
                DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson_new");
            }
        } else if (result == 0) {
            AdUtil.deleteAdMaterial(mAdId, mAdsInformation.getAdsContentList(), isBootAd, false);
        }
        if (mAdLoadListener != null) {
            SelfLog.show(TAG, "notifyAdReceived() result~~~ ");
            // Synchronizing on the listener means AdObjects that share one listener deliver their
            // loadCompleted calls one after another.
            synchronized (mAdLoadListener) {
                mAdLoadListener.loadCompleted(mAdId, result, adsInfos);
            }
        }
        saveApkStartConfig();
    }

    /**
     * Checks the client type, then, with network, sets mState to 2, delivers any cached data on
     * this thread and submits the request task to ADExecutorPool. Without network it reports 102
     * through checkNotify and returns without queuing anything.
     */
    public void sendRequest(final boolean isBootAd) {
        SelfLog.show(TAG, "sendRequest() isBC== " + isBootAd + "   mAdId==" + mAdId);
        // With no client type the method stops at once: no cached data is delivered and nothing is
        // queued.
        if (TextUtils.isEmpty(AdUtil.getDeviceInfomation().getmClienttype())) {
            notifyAdReceived(SelfLog.TV_NOT_CLIENTTYPE, null, isBootAd);
            return;
        }
        if (AdUtil.isNetworkAvailable()) {
            mState = 2;
            SelfLog.show(TAG, "sendRequest() state== " + mState);
            try {
                this.localAdDataCheck(isBootAd);
            } catch (Exception e) {
                e.printStackTrace();
                SelfLog.show(TAG, "sendRequest() e== " + e.getMessage());
                // A failing cached-data check reports 104, but the network task is still submitted
                // below.
                checkNotify(104, null, isBootAd);
            }
            Runnable installRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        long firstTime = 0;
                        // firstTime stays 0 when the shared config was already loaded; the reload
                        // check below depends on this.
                        if (sAdAccessInfo == null) {
                            // 请求操作策略
                            requestConfig();
                            firstTime = System.currentTimeMillis();
                            SelfLog.show(TAG, "sendRequest() firstTime== " + firstTime);
                        }
                        boolean isBootAnimation = !AdUtil.getAdType(mAdId).equalsIgnoreCase("app");
                        if (isBootAnimation) {
                            String serviceStatus = MSystemProperties.getInstance().get("sys.bootadservice.running", "");
                            SelfLog.show(TAG, "requestAd serviceRunning " + serviceStatus);
                            // Skipping boot ads deletes every boot material and animation through
                            // deleteBootAd, then reports SKIP_BOOT_AD directly, bypassing
                            // checkNotify.
                            if (sAdAccessInfo.getSkipBootAds().equalsIgnoreCase("true")) {
                                deleteBootAd(isBootAd);
                                notifyAdReceived(SelfLog.SKIP_BOOT_AD,null, isBootAd);
                                SelfLog.show(TAG, "bootad has been skiped return ");
                                return;
                            }

                            // Trace for the reload: config loaded in this task at time T gives a
                            // gap near 0, so there is no reload. Config already present leaves
                            // firstTime at 0, the gap is the full clock value, so the config is
                            // always reloaded.
                            if (serviceStatus.equalsIgnoreCase("end")) {
                                long secondTime = System.currentTimeMillis();
                                SelfLog.show(TAG, "sendRequest() secondTime== " + secondTime);
                                if (secondTime - firstTime > 10 * 1000) {
                                    requestConfig();
                                }
                                // VIP devices have their boot ads deleted, and 106 is reported
                                // directly.
                                if (sAdAccessInfo.getIsVip().equalsIgnoreCase("true")) {
                                    deleteBootAd(isBootAd);
                                    notifyAdReceived(106, null, isBootAd);
                                    return;
                                } else {
                                    // For "kaiji", "str-kaiji" and "guanji", an existing animation
                                    // or video file on disk ends the request with 103. Other boot
                                    // ids go on to the request.
                                    File file = new File("/data/local/bootanimation.zip");
                                    File video = new File(AdUtil.bootVideoAdSavePath() + "/bootvideo");
                                    File strOnFile = new File("/data/local/onanimation.zip");
                                    File shutDownFile = new File("/data/local/offanimation.zip");
                                    if (mAdId.equals("kaiji")) {
                                        if (file.exists() || video.exists()) {
                                            notifyAdReceived(103, null, isBootAd);
                                            return;
                                        }
                                    } else if (mAdId.equals("str-kaiji")) {
                                        if (strOnFile.exists()) {
                                            notifyAdReceived(103, null, isBootAd);
                                            return;
                                        }
                                    } else if (mAdId.equals("guanji")) {
                                        if (shutDownFile.exists()) {
                                            notifyAdReceived(103, null, isBootAd);
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        // A "false" VOD switch reports 107 through checkNotify and drops this id's
                        // cached list, so localAdDataCheck will not serve it on the next request.
                        if (AdUtil.isOldVodAdid(mAdId)) {
                            SelfLog.show(TAG, "mAdAccessInfo.getVodSwitch() " + sAdAccessInfo.getVodSwitch());
                            if (sAdAccessInfo.getVodSwitch().equalsIgnoreCase("false")) {
                                checkNotify(107, null, isBootAd);
                                String adsInfoJson = DataStorage.getInstance(AdUtil.getContext()).getString(mAdId + "adsInfoJson_new");
                                SelfLog.show(TAG, "adsInfoJson " + adsInfoJson);
                                if (!TextUtils.isEmpty(adsInfoJson)) {
                                    DataStorage.getInstance(AdUtil.getContext()).RemoveKey(mAdId + "adsInfoJson_new");
                                }
                                return;
                            }
                        }
                        SelfLog.show(TAG, "mAdAccessInfo.getBootDspChannel() -> " + sAdAccessInfo.getBootDspChannel());
                        boolean isHuanDspChannel = "HUAN".equalsIgnoreCase(sAdAccessInfo.getBootDspChannel());
                        SelfLog.show(TAG, "isHuanDspChannel -> " + isHuanDspChannel);
                        // RawHuanAdPlugin is used only for boot ids whose boot DSP channel matches
                        // the string above, ignoring case; every other request starts with
                        // TCLAdPlugin.
                        final boolean isBootRawHuan = isBootAnimation && isHuanDspChannel;
                        SelfLog.show(TAG, "isBootRawHuan -> " + isBootRawHuan);

                        mAdPlugin = isBootRawHuan ? new RawHuanAdPlugin() : new TCLAdPlugin();
                        SelfLog.show(TAG, "setAdAccess out ------- mAdPlugin " + mAdPlugin);
                        SelfLog.show(TAG, "requestAd start " + SystemClock.currentThreadTimeMillis());
                        String jsonResult = requestAd(isBootAd);
                        SelfLog.show(TAG, "requestAd end" + SystemClock.currentThreadTimeMillis());
                        SelfLog.show(TAG, "requestAdJson -> " + jsonResult);
                        // If the response says DSP type 1, parsing switches to HuanAdPlugin, and
                        // later exposure uploads for this instance also use it.
                        if (!isBootRawHuan && mAdPlugin.getDspType(jsonResult) == 1) {
                            if (!(mAdPlugin instanceof HuanAdPlugin)) {
                                mAdPlugin = new HuanAdPlugin();
                            }
                            SelfLog.show(TAG, "requestAd mAdPlugin " + mAdPlugin);
                        }

                        mAdsInformation = mAdPlugin.parseInformation(jsonResult);
                        mAdsInformation.setup();

                        //adrequest 结束后打点
                        UploadManager.instance().uploadRequestEnd(mAdsInformation, mExtraBody);

                        //dsp请求失败上传
                        UploadManager.instance().uploadRequestDspError(mAdsInformation.getDspRespList());

                        // Raw boot requests always go to download, whatever the result code.
                        // downLoad then reports 109 when no contents were parsed.
                        if (isBootRawHuan) {
                            downLoad(isBootAd);
                        } else if (SelfLog.REQUEST_CODE_SUCESS == mAdsInformation.getAdsRecode()) {
                            SelfLog.show(TAG, "mAdsInformation.getIsNullData()=" + mAdsInformation.getIsNullData());
                            SelfLog.show(TAG, "mAdsInformation.getAdsRecode()=" + mAdsInformation.getAdsRecode());
                            if (!mAdsInformation.getIsNullData()) {
                                // When downloading is not allowed, the map and the AdsInfo list
                                // are still built from the parsed contents and reported as 0
                                // directly, bypassing checkNotify. Without a listener nothing is
                                // built or reported.
                                if (DownloadController.isAllowDownloadMaterials(mAdId)) {
                                    SelfLog.show(TAG, "AdConfig -> allow to download materials");
                                    downLoad(isBootAd);
                                } else {
                                    SelfLog.show(TAG, "AdConfig -> not allow to download materials");
                                    mState = 1;

                                    if (mAdLoadListener != null) {
                                        SelfLog.show(TAG, "-> invoke mAdLoadListener.onSkipDownload("
                                                + mAdId + ", 123, " + jsonResult + ")");
                                        ArrayList<AdsInfo> adsInfos = new ArrayList<>();
                                        if (mAdsInformation.getAdsContentList() != null) {
                                            for (AdsContent adsContent : mAdsInformation.getAdsContentList()) {
                                                setAdsContentHashMap(adsContent.getAdFileSearchPath(), adsContent);
                                                SelfLog.show(TAG, "-> setAdsContentHashMap: " + adsContent.getAdFileSearchPath());
                                                setAdInfoList(adsInfos, adsContent);
                                            }
                                        }
                                        notifyAdReceived(0, adsInfos, isBootAd);
                                    } else {
                                        SelfLog.show(TAG, "-> mAdLoadListener is null");
                                    }
                                }
                            } else {
                                SelfLog.show(TAG, "ADDATA_GET_NULL");
                                // An empty successful response reports 122 through checkNotify,
                                // then forces mState to 1 even when the report was dropped.
                                checkNotify(122, null, isBootAd);
                                mState = 1;
                            }
                        } else {
                            SelfLog.show(TAG, "ADDATA_ERROR 1111");
                            // Any other result code deletes this id's materials and reports 111.
                            AdUtil.deleteAdMaterial(mAdId, null, isBootAd, true);
                            checkNotify(111, null, isBootAd);
                            mState = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkNotify(102, null, isBootAd);
                        mState = 1;
                    }
                }
            };
            ADExecutorPool.instance().execute(installRunnable);
            SelfLog.show(TAG, "-> sendRequest() execute runnable");
        } else {
            checkNotify(102, null, isBootAd);
            SelfLog.show(TAG, "-> sendRequest() no network");
        }
    }

    /**
     * Swaps in the new listener. If a request already ran or is running, downloading is allowed
     * and no load is in progress, it answers GET_ADINFOR_SUCCESS with a null list; otherwise it
     * starts a new request under LOCK.
     */
    public void uploadListener(AdMaterialManager.AdLoadListener finishListener,
                               boolean isLoadingAd, boolean isShow_bootad) {
        mAdLoadListener = finishListener;
        SelfLog.show(TAG, "uploadListener getState()== " + mState + "  isBC == " + isShow_bootad);
        if (mState != 1 && DownloadController
                .isAllowDownloadMaterials(mAdId) && !isLoadingAd) {
            notifyAdReceived(SelfLog.GET_ADINFOR_SUCCESS, null, isShow_bootad);
        } else {
            SelfLog.show(TAG, " state is 1, start request ad");
            synchronized (LOCK) {
                sendRequest(isShow_bootad);
            }
        }
    }

    /**
     * Synchronized so that the counter's read, increment and store stay together. Trace for
     * "kaiji" with 2 stored: an offline show stores 3; the next online show loads 3, increments to
     * 4, reports, resets to 0 and stores 0.
     */
    public synchronized void uploadPV(AdsInfo adsInfo, boolean isBootAd) {
        SelfLog.show(TAG, "uploadPVLog(AdsInfo adsInfo)**************");
        try {
            if (!isBootAd) {
                if (adsInfo.mAdId.equalsIgnoreCase("kaiji") || adsInfo.mAdId.equalsIgnoreCase("str-kaiji") || adsInfo.mAdId.equalsIgnoreCase("guanji")) {
                    mAdShowTimes = mAdInforDatabase.getAdExposureTimes(adsInfo.mAdId);
                }
            }

            SelfLog.show(TAG, "boot adShowTimes = " + mAdShowTimes);
            if (AdUtil.isNetworkAvailable()) {
                mAdShowTimes++;
                // An empty content map, for example in an instance whose request has not filled it
                // yet, falls back to the URLs saved in the database.
                if (mAdsContentHashMap != null && mAdsContentHashMap.size() > 0) {
                    SelfLog.show(TAG, "mAdsContentHashMap.size()==" + mAdsContentHashMap.size());
                    realTimeExposure(adsInfo);
                } else {
                    delayedExposure(isBootAd, adsInfo);
                }
            } else {
                mAdShowTimes++;
                SelfLog.show(TAG, "no net****");
            }
            SelfLog.show(TAG, "adShowTimes ~~~~~~~~~ " + mAdShowTimes);
            if (!isBootAd) {
                if (adsInfo.mAdId.equalsIgnoreCase("kaiji") || adsInfo.mAdId.equalsIgnoreCase("str-kaiji") || adsInfo.mAdId.equalsIgnoreCase("guanji")) {
                    mAdInforDatabase.addAdExposure(adsInfo.mAdId, mAdShowTimes);
                }
            }
        } catch (Exception e) {
            SelfLog.show(TAG, "e  ==" + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a plugin exists and contents were parsed. The BI events use the idea
     * content id of the first content only, even when several were returned.
     */
    public void uploadTm(final JSONArray urlArr, String url) {
        if (!(mAdPlugin == null || mAdsInformation.getAdsContentList() == null || mAdsInformation.getAdsContentList().size() <= 0)) {
            AdsContent adsContent = mAdsInformation.getAdsContentList().get(0);
            final String ideaContentId = UploadManager.instance().getIdeaContentId(adsContent);
            //上传获取tm数据pv埋点
            UploadManager.instance().uploadTPvBi(mAdId,ideaContentId, mExtraBody != null ? mExtraBody.mMediaReq : null);
            mAdPlugin.uploadTm(urlArr, url, new AdPVListener() {
                @Override
                public void onResponse(int statusCode, String monitorUrl, int uploadType) {
                    if (statusCode == 200 && mAdsInformation.getAdsContentList() != null
                            && mAdsInformation.getAdsContentList().size() > 0) {
                        //上传获取TM数据埋点
                        UploadManager.instance().uploadTPvDetailBi(mAdId, ideaContentId,
                                monitorUrl, mExtraBody != null ? mExtraBody.mMediaReq : null);
                    }
                }
            });
        }
    }

    /**
     * Clears the three boot ad ids and all four kinds of boot media, so no boot material from an
     * earlier config is left once boot ads are skipped or the device is VIP.
     */
    private void deleteBootAd(boolean isBootAd) {
        //删除相应的开机广告
        AdUtil.deleteAdMaterial("kaiji", null, isBootAd, true);
        AdUtil.deleteAdMaterial("str-kaiji", null, isBootAd, true);
        AdUtil.deleteAdMaterial("guanji", null, isBootAd, true);
        //清空可能存在的开机动画
        AdUtil.deleteBootAnimation();
        //清空可能存在的开机视频
        AdUtil.deleteBootVideo();
        //清空可能存在的开机待机动画
        AdUtil.deleteStrBootAnimation();
        //清空可能存在的关机动画
        AdUtil.deleteShutdownAnimation();
    }

    /**
     * Removes the third-party rows stored under every primary URL saved for adId. The primary rows
     * themselves stay in place.
     */
    private void deletePvtpmData(String adId) {
        ArrayList<AdInforDatabase.AdDatabaseInfo> adPvm = mAdInforDatabase.getAdSpotInfoList(adId);
        if (adPvm != null && adPvm.size() > 0) {
            for (int pvmIndex = 0; pvmIndex < adPvm.size(); pvmIndex++) {
                String pvm = adPvm.get(pvmIndex).mUrl;
                SelfLog.show(TAG, "adPvm  ~~~~~~~ " + pvm);
                if (!TextUtils.isEmpty(pvm)) {
                    mAdInforDatabase.deleteBootPvtpmItem(pvm);
                }
            }
        }
    }

    /**
     * For non-boot calls for the boot ids, old VOD ids and "ad_video" ids, it reads the primary
     * URLs saved by addAdSpotInfor and uploads each one with the accumulated mAdShowTimes,
     * followed by its third-party URLs from setpvtpmData, then resets the counter. For other ids
     * it only increments the counter.
     */
    private void delayedExposure(boolean isBootAd, AdsInfo adsInfo) {
        try {
            if (!isBootAd) {
                if (adsInfo.mAdId.equalsIgnoreCase("kaiji") || adsInfo.mAdId.equalsIgnoreCase("str-kaiji")
                        || adsInfo.mAdId.equalsIgnoreCase("guanji") || AdUtil.isOldVodAdid(mAdId) || mAdId.contains("ad_video")) {
                    ArrayList<AdInforDatabase.AdDatabaseInfo> adPvm = mAdInforDatabase.getAdSpotInfoList(adsInfo.mAdId);
                    if (adPvm != null && adPvm.size() > 0) {
                        for (int pvmIndex = 0; pvmIndex < adPvm.size(); pvmIndex++) {
                            String pvm = adPvm.get(pvmIndex).mUrl;
                            if (!TextUtils.isEmpty(pvm)) {
                                ArrayList<AdInforDatabase.AdDatabaseInfo> adPvtpm = mAdInforDatabase.getAdBootSpotPvtpmInfoList(pvm);
                                if (adPvtpm != null && adPvtpm.size() > 0) {
                                    for (int tmIndex = 0; tmIndex < adPvtpm.size(); tmIndex++) {
                                        TextUtils.isEmpty(adPvtpm.get(tmIndex).mUrl);
                                    }
                                }
                            }
                        }

                        //pv埋点
                        UploadManager.instance().uploadPvBi(adsInfo.mAdId, UploadManager.instance().getIdeaContentId(adsInfo),
                                UploadManager.instance().getUIRenderType(adsInfo), mExtraBody != null ? mExtraBody.mMediaReq : null);
                        //上报pvm
                        for (int pvmIndex = 0; pvmIndex < adPvm.size(); pvmIndex++) {
                            String pvm = adPvm.get(pvmIndex).mUrl;
                            String cookie = adPvm.get(pvmIndex).mCookie;
                            String ua = adPvm.get(pvmIndex).mUA;
                            SelfLog.show(TAG, "adPvm  ~~~~~~~ " + pvm);
                            if (!TextUtils.isEmpty(pvm)) {
                                boolean needCookie = false;
                                if (TextUtils.isEmpty(cookie) && mAdPlugin instanceof RawHuanAdPlugin) {
                                    needCookie = true;
                                    ua = mAdsInformation.getmHuanUa();
                                }
                                SelfLog.show(TAG, "delayedExposure sendcookie  ~~~~~~~ " + needCookie + "   ua == " + ua);
                                mAdPlugin.uploadPV(mAdPlugin.getUploadUrl(pvm, mAdShowTimes), cookie, ua, needCookie, false, new AdPVListener() {
                                    @Override
                                    public void onResponse(int statusCode, String monitorUrl, int uploadType) {
                                        if (statusCode == 200) {
                                            UploadManager.instance().uploadPvDetailBi(adsInfo.mAdId, UploadManager.instance().getIdeaContentId(adsInfo),
                                                    UploadManager.instance().getUIRenderType(adsInfo), monitorUrl,
                                                    mExtraBody != null ? mExtraBody.mMediaReq : null);
                                        }
                                    }
                                });

                                // Third-party rows are found by their primary URL. They are
                                // uploaded with the same count, the thirdServer flag set and no
                                // plugin cookie; for RawHuanAdPlugin the stored UA is replaced.
                                ArrayList<AdInforDatabase.AdDatabaseInfo> adPvtpm = mAdInforDatabase.getAdBootSpotPvtpmInfoList(pvm);
                                if (adPvtpm != null && adPvtpm.size() > 0) {
                                    for (int tmIndex = 0; tmIndex < adPvtpm.size(); tmIndex++) {
                                        String tm = adPvtpm.get(tmIndex).mUrl;
                                        String tmCookie = adPvtpm.get(tmIndex).mCookie;
                                        String tmua = adPvtpm.get(tmIndex).mUA;
                                        SelfLog.show(TAG, "adPvtpm  ~~~~~~~ " + tm);
                                        if (mAdPlugin instanceof RawHuanAdPlugin) {
                                            tmua = mAdsInformation.getmHuanUa();
                                        }
                                        SelfLog.show(TAG, "adPvtpmua  ~~~~~~~ " + tmua);
                                        if (!TextUtils.isEmpty(tm)) {
                                            mAdPlugin.uploadPV(mAdPlugin.getUploadUrl(tm, mAdShowTimes), tmCookie, tmua, false, true, new AdPVListener() {
                                                @Override
                                                public void onResponse(int statusCode, String monitorUrl, int uploadType) {
                                                    if (statusCode == 200) {
                                                        UploadManager.instance().uploadPvDetailBi(adsInfo.mAdId, UploadManager.instance().getIdeaContentId(adsInfo),
                                                                UploadManager.instance().getUIRenderType(adsInfo), monitorUrl,
                                                                mExtraBody != null ? mExtraBody.mMediaReq : null);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        // Reset only after the uploads were queued. When no primary URL exists,
                        // this still clears the counter for the qualifying ids.
                        mAdShowTimes = 0;
                    } else {
                        mAdShowTimes++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
