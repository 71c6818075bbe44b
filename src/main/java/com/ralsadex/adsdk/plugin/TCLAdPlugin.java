/*
 * Requests ads from the ad server and turns its JSON reply into AdsInformation objects. requestAd
 * takes the endpoint from getRequestUrl and a JSON body from buildBodyString, then POSTs it
 * through the shared OkHttp client for up to three attempts with growing pauses. parseInformation
 * reads the reply with Gson and hands each ad entry to parseAdsItem. The user agent is looked up
 * lazily, kept in mApiUa, and reused by requestAd and uploadPV. Several interface methods return
 * their input unchanged, return an empty value, or do nothing.
 */
package com.ralsadex.adsdk.plugin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.adsdk.callback.AdPVListener;
import com.ralsadex.adsdk.constant.Servers;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.core.AdsUploadClickLog;
import com.ralsadex.adsdk.core.AdsUploadPVLog;
import com.ralsadex.adsdk.core.MSystemProperties;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdClickTpm;
import com.ralsadex.adsdk.info.AdSpotPvtpm;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AdsInformation;
import com.ralsadex.adsdk.jsonInfo.ADResponseXml;
import com.ralsadex.adsdk.utils.NetUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCLAdPlugin implements AdPlugin {

    private static final String TAG = "TCLAdPlugin";
    /**
     * Cached user agent shared by requestAd and uploadPV; it stays null or empty until AdUtil
     * first returns a non-empty value.
     */
    private String mApiUa;
    /**
     * Asks AdUtil again on every call while the cached value is empty, so an empty first result is
     * not kept for good.
     */
    private String getApiUa() {
        if(TextUtils.isEmpty(mApiUa)){
            mApiUa = AdUtil.getUserAgentCommon();
        }
        return mApiUa;
    }

    @Override
    public String getClickUploadUrl(String url) {
        return url;
    }

    @Override
    public void uploadClick(String url, String pkgName, String random, boolean isThirdServer) {
        AdsUploadClickLog logs = new AdsUploadClickLog
                .Builder(url, pkgName, random)
                .build();
    }

    @Override
    public String requestAd(boolean isThirdServer, String id, AdExtraBody mAdExtra,
                            AdPlugin.AdCheckNotifyListener mAdNotifyListener) {
        SelfLog.show(TAG, "tcl requestAd mAdId== " + id);
        // The request count is recorded once per call, before any attempt, so retries do not raise
        // it.
        AdUtil.recodeRequestTimes(id);
        // Starts empty so that the caller gets an empty string when every attempt fails or the
        // server answers with an empty body.
        String mAdJsonString = "";
        StringBuilder adsbuilder = null;
        // Retry trace: attempt 0 fails and sleeps 5000 ms, attempt 1 fails and sleeps 10000 ms,
        // attempt 2 fails and notifies 108 with no sleep because i+1 is 3. With the blocking
        // network calls on top, this method must not run on the Android main thread.
        for (int i = 0; i < 3; i++) {
            SelfLog.show(TAG, "tcl requestAd retryCount== " + i);
            try {
                // URL and body are rebuilt on every attempt. A JSONException from the body builder
                // lands in the outer catch and counts as a failed attempt.
                String tclUrl = getRequestUrl(id, isThirdServer);
                String body = buildBodyString(id, mAdExtra);
                // The body carries device and user tokens, so only its size is logged
                SelfLog.show(TAG, "tcl requestAd bodyString length== " + body.length());

                Request.Builder builder = new Request.Builder()
                        .url(tclUrl)
                        .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body));
                String apiUa = getApiUa();
                // The header is added only when a user agent is known; otherwise OkHttp sends its
                // own default.
                if(!TextUtils.isEmpty(apiUa)){
                    builder.addHeader("User-Agent", apiUa);
                    SelfLog.show(TAG, "requestAd ua = " + apiUa);
                }
                Request req = builder.build();
                OkHttpClient client = NetUtils.getClient();
                // A synchronous call: it blocks until the server answers or the client's timeouts
                // fire, and any IO failure is caught below as a failed attempt.
                Response execute = client.newCall(req).execute();
                int status_code = execute.code();
                SelfLog.show(TAG, "tcl requestAd retCode== " + status_code);
                // A non-2xx status or a missing body clears adsbuilder, which the check below
                // treats as a failure to retry.
                if (execute.isSuccessful() && null != execute.body()) {
                    try (InputStream in = new BufferedInputStream(execute.body().byteStream())) {
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                            // readLine drops line terminators, so a multi-line reply is joined
                            // into one string with no separators.
                            adsbuilder = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                adsbuilder.append(line);
                            }
                        }
                    } catch (Exception e) {
                        // A failure part-way through reading throws away the partial text, so a
                        // truncated reply is retried rather than returned.
                        adsbuilder = null;
                        SelfLog.show(TAG, "Exception -------------------------------------- " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    adsbuilder = null;
                }

            } catch (Exception e) {
                adsbuilder = null;
                SelfLog.show(TAG, "Exception -------------------------------------- " + e.getMessage());
                e.printStackTrace();
            }

            // A non-null builder means the server answered successfully. An empty body is not
            // retried: it reports 108 at once and ends the loop.
            if (null != adsbuilder) {
                if(!TextUtils.isEmpty(adsbuilder.toString())){
                    mAdJsonString = adsbuilder.toString();
                }else {
                    if(null != mAdNotifyListener){
                        mAdNotifyListener.notify(108,null,isThirdServer);
                    }
                }
                // Forces the loop to end. With i at 3 the pause below is skipped, and the
                // increment makes the loop test fail.
                i = 3;
            }else {
                // Only the third failed attempt (i == 2) reports 108, so the listener hears about
                // a failure at most once per call.
                if (i >= 2) {
                    if(null != mAdNotifyListener){
                        mAdNotifyListener.notify(108,null,isThirdServer);
                    }
                }
            }
            if (i+1 < 3) {
                long timeout = (i+1) * 5000;
                try {
                    Thread.sleep(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            }

        // Logs the whole reply text, or an empty string after failure.
        SelfLog.show(TAG, "tcl requestAd adJson== " + mAdJsonString);
        return mAdJsonString;
    }

    /**
     * The adStyles argument is the ad id passed in by requestAd and is sent as styleId. Device
     * fields are read fresh from AdUtil for each body.
     */
    private String buildBodyString(String adStyles, AdExtraBody mAdExtra) throws JSONException{
        JSONObject object = new JSONObject();
        object.put("styleId", adStyles);
        object.put("machineCode", AdUtil.getDeviceInfomation().getmClienttype());
        object.put("sysVersion", AdUtil.getDeviceInfomation().getmSystemVersion());
        // SDK version and SDK package name are fixed literals, not read from the build.
        object.put("sdkVersion", "1.5.03");
        object.put("sdkPackageName", "com.ralsadex.adsdk");
        object.put("appVersion", AdUtil.getAppVersionName());
        object.put("appPackageName", AdUtil.getPackageName());
        object.put("mac", AdUtil.getDeviceInfomation().getMac());
        object.put("dnum", AdUtil.getDeviceInfomation().getmDeviceNum());
        object.put("deviceId", AdUtil.getDeviceInfomation().getmDeviceId());
        object.put("deviceToken", AdUtil.getDeviceInfomation().getmDeviceToken());
        object.put("huanId", AdUtil.getDeviceInfomation().getmHuanId());
        object.put("userToken", AdUtil.getDeviceInfomation().getmUserToken());
        object.put("width", AdUtil.getWidth());
        object.put("height", AdUtil.getHeight());
        // vod_cp is left out only when null; an empty string is still sent.
        String adsVodCp = AdUtil.getSdkVodCp();
        if(null != adsVodCp) {
            object.put("vod_cp", adsVodCp);
        }
        // Zero gender or age, and enableMulti of -1, mean unset and are left out. String extras
        // are left out when null or empty.
        if(null != mAdExtra) {
            int gender = mAdExtra.mGender;
            if(gender!=0) {
                object.put("gender", gender);
            }
            int age = mAdExtra.mAge;
            if(age!=0) {
                object.put("age", age);
            }
            if(!TextUtils.isEmpty(mAdExtra.mVideoType)) {
                object.put("videoType", mAdExtra.mVideoType);
            }
            if(!TextUtils.isEmpty(mAdExtra.mCid)) {
                object.put("cid", mAdExtra.mCid);
            }
            if(!TextUtils.isEmpty(mAdExtra.mCtype)) {
                object.put("ctype", mAdExtra.mCtype);
            }
            if(!TextUtils.isEmpty(mAdExtra.mCp)) {
                object.put("cp", mAdExtra.mCp);
            }
            if(!TextUtils.isEmpty(mAdExtra.mMatchid)) {
                object.put("matchid", mAdExtra.mMatchid);
            }
            if(!TextUtils.isEmpty(mAdExtra.mKeyword)) {
                object.put("keyword", mAdExtra.mKeyword);
            }
            if (mAdExtra.mEnableMulti != -1) {
                object.put("enableMulti", mAdExtra.mEnableMulti);
            }
            if(null != mAdExtra.mPositionReq) {
                object.put("adPositionReq", mAdExtra.mPositionReq);
            }
            // Every mediaReq field is written without a null or emptiness check. The nested object
            // is added whenever mMediaReq itself is non-null.
            if (null != mAdExtra.mMediaReq) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("videoId",mAdExtra.mMediaReq.videoId);
                jsonObject.put("videoName",mAdExtra.mMediaReq.videoName);
                jsonObject.put("dramaType",mAdExtra.mMediaReq.dramaType);
                jsonObject.put("videoDuration",mAdExtra.mMediaReq.videoDuration);
                jsonObject.put("videoCp",mAdExtra.mMediaReq.videoCp);
                jsonObject.put("cid",mAdExtra.mMediaReq.cid);
                jsonObject.put("pid",mAdExtra.mMediaReq.pid);
                jsonObject.put("matchId",mAdExtra.mMediaReq.matchId);
                jsonObject.put("userVip",mAdExtra.mMediaReq.userVip);
                object.put("mediaReq", jsonObject);
            }
        }
        return object.toString();
    }

    @Override
    public String getRequestUrl(String id, boolean isThirdServer){
        String tclUrl;
        String adUrl = MSystemProperties.getInstance().get("persist.urltcl.adsdk", "");
        if (!TextUtils.isEmpty(adUrl) && adUrl.length() > 4) {
            // 完整url
            tclUrl = adUrl + "/ad/adDelivery";
        } else {
            String adsTclUrl;
            // Without an override, the debug flag picks between the debug and production base
            // URLs. Both get "/ads/ad/adDelivery" appended.
            if (AdUtil.isDebugServer()) {
                adsTclUrl = Servers.getDebugServerUrl() + "/ads/ad/adDelivery";
            } else {
                adsTclUrl = Servers.getServerTCLUrl() + "/ads/ad/adDelivery";
            }
            tclUrl = adsTclUrl;
        }
        SelfLog.show(TAG, "tclUrl = " + tclUrl + "   isBC = " + isThirdServer);
        return tclUrl;
    }

    @Override
    public void uploadPV(String adUrl, String id, String playid, boolean sendCookie, boolean isbc, AdPVListener listener) {
        SelfLog.show(TAG, "uploadPV in sendCookie = " + sendCookie + "   isThirdServer = " + isbc);
        // Hands the PV upload to a new AdsUploadPVLog, started right away, along with the cached
        // user agent and AdUtil's PV type. playid and isbc are only logged or unused.
        new AdsUploadPVLog(adUrl, id, getApiUa(), sendCookie, AdUtil.UPLOAD_PV_TYPE, listener).start();
    }

    @Override
    public void uploadTm(JSONArray uptmArray, String pkgName, AdPVListener listener) {

    }

    @Override
    public AdsInformation parseInformation(String json) {
        // Always returns a non-null object. When parsing stops early, whatever fields were already
        // set stay set and the rest stay at their defaults.
        AdsInformation mInformation = new AdsInformation();
        SelfLog.show(TAG, "parseAdInformation() in  ~~~~~~~~~~~~~~~ ");
        SelfLog.show(TAG, "-----------------------------------");
        SelfLog.show(TAG, "parseAdInformation() start parse: " + json);
        SelfLog.show(TAG, "-----------------------------------");
        try{
            Gson gson = new Gson();
            // Gson returns null for empty input, which is handled just below. Malformed JSON
            // throws and is caught at the end.
            ADResponseXml response = gson.fromJson(json,ADResponseXml.class);
            if(response==null){
                return mInformation;
            }
            SelfLog.show(TAG, "tcl requestAd responseXml.toString== " + response.toString());
            // A reply lacking msg or timestamp, or carrying code -1, is dropped before any result
            // code is copied, so the caller sees an empty information object.
            if(TextUtils.isEmpty(response.getMsg()) ||  TextUtils.isEmpty(response.getTimestamp()) || response.getCode() == -1){
                return mInformation;
            }
            mInformation.setAdsRecode(response.getCode());
            mInformation.setAdsRecodeDec(response.getMsg());
            mInformation.setmTimestamp(response.getTimestamp());
            ADResponseXml.DataResponseBean data = response.getData();
            if (data != null) {
                mInformation.setUadid(data.getUadid());
                mInformation.setRequestInfo(data.getRequestInfo());
                // isNullData records whether the reply had a data section: false here, true in the
                // else branch.
                mInformation.setIsNullData(false);
                mInformation.setDspType(data.getDspType());

                ADResponseXml.DataResponseBean.AdResponseBeans adResponseBeans = data.getAdResponseBeans();
                if (adResponseBeans != null) {
                    ArrayList<AdsContent> mContents = new ArrayList<AdsContent>();
                    // The server can send either a contents list or a single ad in the container
                    // object itself. With a list, the ad ID comes from the first entry's styleId.
                    // For example, three contents become three AdsContent objects that share the
                    // container's multiShowType, multiDuration and multiSkipTime.
                    if (adResponseBeans.getContents() != null && adResponseBeans.getContents().size() > 0) {
                        mInformation.setAdID(adResponseBeans.getContents().get(0).getStyleId());
                        for (int i = 0; i < adResponseBeans.getContents().size(); i++) {
                            ADResponseXml.DataResponseBean.AdResponseBean adResponseBean = adResponseBeans.getContents().get(i);
                            AdsContent adsContent = parseAdsItem(adResponseBean);
                            adsContent.multiShowType = adResponseBeans.getMultiShowType();
                            adsContent.multiDuration = adResponseBeans.getMultiDuration();
                            adsContent.multiSkipTime = adResponseBeans.getMultiSkipTime();
                            mContents.add(adsContent);
                        }
                    } else {
                        // Single-ad shape: the container is parsed as the only ad, and the multi
                        // settings are not copied.
                        mInformation.setAdID(adResponseBeans.getStyleId());
                        mContents.add(parseAdsItem(adResponseBeans));
                    }
                    mInformation.setAdsContentList(mContents);
                }

                ADResponseXml.DataResponseBean.DspRespBean dspResp = data.getDspResp();
                if (dspResp != null) {
                    // DSP reply items are passed through as the list the bean holds.
                    mInformation.setDspRespList(dspResp.getDspRespItems());
                }
            }else {
                mInformation.setIsNullData(true);
            }
        }catch (Exception e){
            SelfLog.show(TAG," AdsInformation e.getMessage() = " + e.getMessage());
            e.printStackTrace();
        }
        return mInformation;
    }

    /**
     * Maps one reply entry to an AdsContent. Every item is tagged with server name "TCL" and MD5
     * type 2, and the remaining fields are copied one for one.
     */
    private AdsContent parseAdsItem(ADResponseXml.DataResponseBean.AdResponseBean response) {
        AdsContent adsContent = new AdsContent();
        adsContent.setServerName("TCL");
        adsContent.setmMD5Type(2);
        adsContent.setContentSign(response.getContentSign());
        adsContent.setAdWidth(response.getWidth());
        adsContent.setAdHeight(response.getHeight());
        adsContent.setEndDate(response.getExpireTime());
        adsContent.setAdType(response.getStyleType());
        adsContent.setAdMaterialUrl(response.getContentUrl());
        adsContent.setMediaId(response.getMediaId());
        adsContent.setLocationId(response.getLocationId());
        adsContent.setPlanId(response.getPlanId());
        adsContent.setAdInfoId(response.getAdInfoId());
        adsContent.setIdeaContentId(response.getIdeaContentId());
        adsContent.isQRCodeDynamic = response.isQRCodeDynamic;
        adsContent.isPay = response.isPay;
        adsContent.setDynamicQRCode(response.getDynamicQRCode());
        adsContent.setNextRequestTime(response.getNextRequestTime());
        adsContent.setDisplayTime(response.getDisplayTime());
        adsContent.setSkipTime(response.getSkipTime());
        adsContent.setExVideoUrl(response.getExVideoUrl());
        adsContent.setExVideoSign(response.getExVideoSign());
        adsContent.setExVideoFrame(response.getExVideoFrame());
        adsContent.setExImageUrl(response.getExImageUrl());
        adsContent.setExImageSign(response.getExImageSign());
        adsContent.setExTitle(response.getExTitle());
        adsContent.setExCopyWriting(response.getExCopyWriting());
        adsContent.setExThumbnailUrl(response.getExThumbnailUrl());
        adsContent.setExThumbnailSign(response.getExThumbnailSign());
        adsContent.setEffect(response.getEffect());
        adsContent.setPosition(response.getPosition());
        adsContent.setShowType(response.getShowType());
        adsContent.setDspType(response.getDspType());
        adsContent.setPreTitle(response.getPreTitle());
        adsContent.setPreSubtitle(response.getPreSubtitle());
        // Each expose address becomes one AdSpotPvtpm. A null address list gives an empty list,
        // never null.
        ArrayList<AdSpotPvtpm> mPamList = new ArrayList<AdSpotPvtpm>();
        List<String> mExposeAddress = response.getExposeAddress();
        if (mExposeAddress != null) {
            for (String items : mExposeAddress) {
                AdSpotPvtpm mPam = new AdSpotPvtpm();
                mPam.setAdPvtpm(items);
                mPamList.add(mPam);
            }
        }
        adsContent.setAdPvtpmList(mPamList);
        adsContent.setClickMonitorAddress(response.getClickMonitorAddress());
        adsContent.setShowMonitorAddress(response.getShowMonitorAddress());
        adsContent.setMiddleMonitorAddress(response.getMiddleMonitorAddress());
        adsContent.exClickMonitorAddress = response.exClickMonitorAddress;
        adsContent.exShowMonitorAddress = response.exShowMonitorAddress;
        adsContent.dspName = response.dspName;
        
        ADResponseXml.DataResponseBean.AdResponseBean.ClickEventBean clickEventBean = response.getClickEvent();

        // The click event is used only when it has an action URL or a default action URL. Only
        // then are ldp "true", the click event and the click tracking list set. Otherwise ldp is
        // "" and neither the click event nor the click list is set.
        if (clickEventBean != null && (clickEventBean.getActionUrl() != null || clickEventBean.getDefaultActionUrl() != null)) {
            adsContent.setActionType(clickEventBean.getActionType());
            adsContent.setActionUrl(clickEventBean.getActionUrl());
            adsContent.setDefaultActionUrl(clickEventBean.getDefaultActionUrl());
            adsContent.setLdp("true");
            List<String> mClickAddress = clickEventBean.getClickAddress();
            ArrayList<AdClickTpm> mTpmList = new ArrayList<AdClickTpm>();
            if (mClickAddress != null) {
                for (String items : mClickAddress) {
                    AdClickTpm mTpm = new AdClickTpm();
                    mTpm.setAdClicktpm(items);
                    mTpmList.add(mTpm);
                }
            }
            adsContent.setClickEventBean(clickEventBean);
            adsContent.setAdClickTpmList(mTpmList);
        } else {
            adsContent.setLdp("");
        }
        return adsContent;

    }

    @Override
    public int getDspType(String json) {
        // Parses the raw JSON on its own, without Gson. It returns 0 when data or dspType is
        // missing, when data is not an object, when dspType is not a number, or when the JSON is
        // invalid.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("data")) {
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject != null && jsonObject.has("dspType")) {
                    return jsonObject.getInt("dspType");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getCookie() {
        // No cookie is sent for this server, so the value is always empty.
        String adsCookie = "";
        SelfLog.show(TAG, "adsCookie = " + adsCookie);
        return adsCookie;
    }

    @Override
    public String getUploadUrl(String cpm_tm, int id) {
        // The tracking URL is returned unchanged, and id is ignored.
        return cpm_tm;
    }

    @Override
    public String getId(String video_cp) {
        // Returns the video_cp argument itself as the id.
        return video_cp;
    }
}
