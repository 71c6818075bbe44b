/*
 * Implements AdPlugin for one ad server. It builds the ad request URL from device, package and
 * screen data, fetches the ad JSON over OkHttp with retries, and turns that JSON into an
 * AdsInformation tree of contents, date ranges, time ranges and pvtpm entries. It also sends
 * click, page-view and tm logs through AdsUploadClickLog and AdsUploadPVLog, adding the package
 * name to each log URL. The only instance state is the cached API user agent. Requests to this
 * server use that agent, while third-party uploads use the caller's agent. Cookies are read fresh
 * from the shared AdCookieManager on every request and upload.
 */
package com.ralsadex.adsdk.plugin;

import android.text.TextUtils;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.adsdk.callback.AdPVListener;
import com.ralsadex.adsdk.constant.Servers;
import com.ralsadex.adsdk.core.AdCookieManager;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.core.AdsUploadClickLog;
import com.ralsadex.adsdk.core.AdsUploadPVLog;
import com.ralsadex.adsdk.core.MSystemProperties;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdExpiryDate;
import com.ralsadex.adsdk.info.AdExpiryTime;
import com.ralsadex.adsdk.info.AdSpotPvtpm;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AdsInformation;
import com.ralsadex.adsdk.utils.NetUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RawHuanAdPlugin implements AdPlugin {
    private static final String TAG = "RawHuanAdPlugin";
    /**
     * Lazily filled by getApiUa and never cleared. It is not synchronized, so concurrent first
     * calls may each fetch the value.
     */
    private String mApiUa;

    private String getApiUa() {
        // An empty result is not cached, so if AdUtil returns null or "" the lookup is repeated on
        // the next call instead of being stored.
        if (TextUtils.isEmpty(mApiUa)) {
            mApiUa = AdUtil.getUserAgentHuan();
        }
        return mApiUa;
    }

    private String resetUrl(String url, String spot, String ct) {
        String requestUrl;
        requestUrl = url + "?ao=1^l=" + getId(spot)
                + "^app=" + AdUtil.getPackageName()
                + "^c1=^c2=" + ct + "^adt=" + AdUtil.getAdType(spot)
                + "^ver=" + (url.startsWith("https:") ? "3.0.0" : "3.0.1")
                + "^w=" + AdUtil.getWidth() + "^h=" + AdUtil.getHeight() + "^ct=" + "^mn=";
        return requestUrl;
    }

    /**
     * Always 1 for every spot, which matches the dspType string "1" that parseInformation stamps
     * on each result.
     */
    @Override
    public int getDspType(String adSpot) {
        return 1;
    }

    @Override
    public String getId(String adSpot) {
        // The id joins the device client type and the spot with a dash. For example, client type
        // "T" and spot "home" give "T-home", which resetUrl sends as the l parameter.
        String adsClient = AdUtil.getDeviceInfomation().getmClienttype() + "-" + adSpot;
        SelfLog.show(TAG, " adId~~~~~~ " + adsClient);
        return adsClient;
    }

    @Override
    public String getRequestUrl(String adSpot, boolean mHasCookie) {
        // A system property can override the server base URL. An empty default means the built-in
        // URLs are used unless the property is set.
        String adRequestUrl = MSystemProperties.getInstance().get("persist.huanurl.adsdk","");

        // A value of four characters or fewer is treated as unset, so a placeholder such as "null"
        // or "none" falls back to the debug or release server chosen by AdUtil.isDebugServer.
        if(TextUtils.isEmpty(adRequestUrl) || adRequestUrl.length()<=4){
            if (AdUtil.isDebugServer()) {
                adRequestUrl = Servers.Urls.HUAN_SERVER_URL_DEBUG;
            } else {
                adRequestUrl = Servers.Urls.HUAN_SERVER_URL;
            }
        }
        String adHuanRequestUrl;
        // The comparison ignores case, so "APP" or "App" also gets fr=1. Every other ad type,
        // including an unknown one, gets fr=0.
        if (AdUtil.getAdType(adSpot).equalsIgnoreCase("app")) {
            adHuanRequestUrl = resetUrl(adRequestUrl, adSpot, "^fr=1");
        } else {
            adHuanRequestUrl = resetUrl(adRequestUrl, adSpot, "^fr=0");
        }
        SelfLog.show(TAG, "adHuanRequestUrl = " + adHuanRequestUrl);
        return adHuanRequestUrl;
    }

    @Override
    public String getCookie() {
        // Reads the whole cookie string from the shared manager on each call rather than caching
        // it, so callers always send the latest stored cookies.
        String adsCookie = AdCookieManager.getInstance(AdUtil.getContext()).getCookies();
        SelfLog.show(TAG, "adsCookie = " + adsCookie);
        return adsCookie;
    }

    @Override
    public String getUploadUrl(String url, int times) {
        SelfLog.show(TAG, "getUploadUrl times=" + times);
        String urlString = url.trim() + "^$mz^d=15^r=" + AdUtil.getPackageName() + "^n=" + times;
        // replaceAll takes a regular expression, so the caret must be escaped. An unescaped "^"
        // would match only the start of the string and insert one "%5E" there.
        urlString = urlString.replaceAll("\\^", "%5E");
        SelfLog.show(TAG, " urlString~~~~~~ " + urlString);
        return urlString;
    }
    @Override
    public String getClickUploadUrl(String url) {
        // Unlike getUploadUrl, this leaves the separators as literal "^" and adds no count. Only
        // trim, the fixed marker and the package name are applied.
        String urlString = url.trim() + "^$mz^r=" + AdUtil.getPackageName();
        SelfLog.show(TAG, " urlString~~~~~~ " + urlString);
        return urlString;
    }
    @Override
    public void uploadClick(String currentUrl,String adId,String ua, boolean isThirdPartServer) {
        // Third-party trackers get the user agent the caller passes in. This server's own click
        // URLs get the cached API user agent, the same one requestAd sends.
        if (isThirdPartServer){
            // Only the builder's build() is called and its result is not kept, so no outcome of
            // the click upload reaches the caller.
            new AdsUploadClickLog.Builder(getClickUploadUrl(currentUrl),getCookie(),ua).build();
        }else {
            new AdsUploadClickLog.Builder(getClickUploadUrl(currentUrl),getCookie(),getApiUa()).build();
        }

    }

    @Override
    public void uploadPV(final String url, final String adID,final String ua,final boolean sendCookie,final boolean isThirdPartServer, final AdPVListener adPVListener) {
        SelfLog.show(TAG, " uploadPV in ~~~~sendCookie~~ " + sendCookie + "   isThirdServer==" + isThirdPartServer);
        // The URL goes to AdsUploadPVLog unchanged here, unlike uploadTm, which first rewrites
        // each URL through getUploadUrl. The cookie is still fetched even when sendCookie is
        // false, and AdsUploadPVLog receives the flag that decides what to do with it.
        if (isThirdPartServer){
            new AdsUploadPVLog(url, getCookie(),ua, sendCookie, AdUtil.UPLOAD_PV_TYPE, adPVListener).start();
        }else {
            new AdsUploadPVLog(url, getCookie(),getApiUa(), sendCookie, AdUtil.UPLOAD_PV_TYPE, adPVListener).start();
        }

    }

    @Override
    public void uploadTm(JSONArray urlPvtpmArray,String ua,AdPVListener adPVListener) {
        try {
        // A null or empty array sends nothing and does not call the listener from here.
        if (urlPvtpmArray != null && urlPvtpmArray.length() > 0) {
            SelfLog.show(TAG, "uploadTm urlPvtpmArray.length()=" + urlPvtpmArray.length());
            // Each entry must be a string. Because the loop sits inside the try, a bad entry at
            // index p throws and skips every entry after it, while uploads already started for
            // earlier entries go on.
            for (int p = 0; p < urlPvtpmArray.length(); p++) {
                String urlPvtpm = urlPvtpmArray.getString(p);
                SelfLog.show(TAG, "uploadTm url=" + urlPvtpm);
                // Each tm URL is rewritten with a count of 1 and sent with sendCookie false and
                // the TM upload type, using the caller's user agent even for this server.
                new AdsUploadPVLog(getUploadUrl(urlPvtpm, 1),
                        getCookie(),
                        ua,
                        false, AdUtil.TM_UPLOAD_PV_TYPE, adPVListener).start();
            }
        }
        } catch (Exception e) {
            // upload failures are ignored
        }
    }

    @Override
    public AdsInformation parseInformation(String responseStr) {
        AdsInformation adsInformation = new AdsInformation();
        // The dsp type is set before parsing, so even a response that is not JSON or has no "ad"
        // object still returns a non-null AdsInformation with dspType "1".
        adsInformation.setDspType(String.valueOf(1));

        SelfLog.show(TAG, "parseAdInformation() in  ~~~~~~~~~~~~~~~ ");
        try {
            JSONObject mJsonAll = new JSONObject(responseStr);
            // A well-formed response without "ad" is a normal empty result, not an error, so no
            // exception is logged.
            if (!mJsonAll.has("ad")) {
                return adsInformation;
            }
            JSONObject mJsonAd = mJsonAll.getJSONObject("ad");
            // Each optional key is copied only when present. An absent key leaves the
            // AdsInformation default, but a present key of the wrong type throws JSONException and
            // stops all later parsing.
            if (mJsonAd.has("class")) {
                adsInformation.setAdsClass(mJsonAd.getString("class"));
                SelfLog.show(TAG, "if (mJsonAd.has(class)) out  ~~~~~" + adsInformation.getAdsClass());
            }
            if (mJsonAd.has("pid")) {
                adsInformation.setAdID(mJsonAd.getString("pid"));
                SelfLog.show(TAG, "if (mJsonAd.has(pid)) out  ~~~~~" + adsInformation.getAdID());
            }
            if (mJsonAd.has("interval")) {
                adsInformation.setAdsShowInterval(mJsonAd.getInt("interval"));
                SelfLog.show(TAG, "if (mJsonAd.has(interval)) out  ~~~~~" + adsInformation.getAdsShowInterval());
            }
            if (mJsonAd.has("location")) {
                adsInformation.setAdLocation(mJsonAd.getInt("location"));
                SelfLog.show(TAG, "if (mJsonAd.has(location)) out  ~~~~~" + adsInformation.getAdLocation());
            }
            if (mJsonAd.has("left")) {
                adsInformation.setAdLeft(mJsonAd.getInt("left"));
                SelfLog.show(TAG, "if (mJsonAd.has(left)) out  ~~~~~" + adsInformation.getAdLeft());
            }
            if (mJsonAd.has("top")) {
                adsInformation.setAdTop(mJsonAd.getInt("top"));
                SelfLog.show(TAG, "if (mJsonAd.has(top)) out  ~~~~~" + adsInformation.getAdTop());
            }
            if (mJsonAd.has("ua")) {
                adsInformation.setmHuanUa(mJsonAd.getString("ua"));
                SelfLog.show(TAG, "if (mJsonAd.has(ua)) out  ~~~~~" + adsInformation.getmHuanUa());
            }
            // The content list is attached only after every element parses. If one element fails,
            // none of the partly built list is set, though top-level fields read earlier stay
            // filled.
            if (mJsonAd.has("content")) {
                JSONArray mJsonContentArray = mJsonAd.getJSONArray("content");
                ArrayList<AdsContent> adsContentArrayList = new ArrayList<AdsContent>();
                for (int i = 0; i < mJsonContentArray.length(); i++) {
                    SelfLog.show(TAG, "if (mJsonContentArray.length() ~~~~~ " + mJsonContentArray.length() + "  i=== " + i);
                    JSONObject JsonContent = mJsonContentArray.getJSONObject(i);
                    // An element with none of the known keys still adds an empty AdsContent, so
                    // the list length always equals the JSON array length when parsing succeeds.
                    AdsContent adsContent = new AdsContent();
                    if (JsonContent.has("mid")) {
                        adsContent.setAdMaterialId(JsonContent.getString("mid"));
                        SelfLog.show(TAG, "if (JsonContent.has(mid)) out  ~~~~~" + adsContent.getAdMaterialId());
                    }
                    if (JsonContent.has("md5")) {
                        adsContent.setAdMD5(JsonContent.getString("md5"));
                        SelfLog.show(TAG, "if (JsonContent.has(md5)) out  ~~~~~" + adsContent.getAdMD5());
                    }
                    if (JsonContent.has("key")) {
                        adsContent.setAdKey(JsonContent.getString("key"));
                        SelfLog.show(TAG, "if (JsonContent.has(key)) out  ~~~~~" + adsContent.getAdKey());
                    }
                    if (JsonContent.has("width")) {
                        adsContent.setAdWidth(JsonContent.getInt("width"));
                        SelfLog.show(TAG, "if (JsonContent.has(width)) out  ~~~~~" + adsContent.getAdWidth());
                    }
                    if (JsonContent.has("height")) {
                        adsContent.setAdHeight(JsonContent.getInt("height"));
                        SelfLog.show(TAG, "if (JsonContent.has(height)) out  ~~~~~" + adsContent.getAdHeight());
                    }
                    // Validity is nested: each content has a list of date ranges, and each date
                    // range may hold its own list of time ranges. The strings are stored as
                    // received, with no date or time parsing here.
                    if (JsonContent.has("date_range")) {
                        JSONArray mJsonDateArray = JsonContent.getJSONArray("date_range");
                        ArrayList<AdExpiryDate> adExpiryDateList = new ArrayList<AdExpiryDate>();
                        for (int index = 0; index < mJsonDateArray.length(); index++) {
                            SelfLog.show(TAG, "if (mJsonDateArray.length() ~~~~~ " + mJsonDateArray.length() + "  index=== " + index);
                            JSONObject JsonDate = mJsonDateArray.getJSONObject(index);
                            AdExpiryDate adExpiryDate = new AdExpiryDate();
                            if (JsonDate.has("start_date")) {
                                adExpiryDate.setAdStartDate(JsonDate.getString("start_date"));
                                SelfLog.show(TAG, "if (mJsonDate.has(start_date)) out  ~~~~~" + adExpiryDate.getAdStartDate());
                            }
                            if (JsonDate.has("end_date")) {
                                adExpiryDate.setAdEndDate(JsonDate.getString("end_date"));
                                SelfLog.show(TAG, "if (mJsonDate.has(end_date)) out  ~~~~~" + adExpiryDate.getAdEndDate());
                            }
                            // A date entry without "time_range" keeps no time list at all, which
                            // differs from an empty list when "time_range" is present but empty.
                            if (JsonDate.has("time_range")) {
                                JSONArray mJsonTimeArray = JsonDate.getJSONArray("time_range");
                                ArrayList<AdExpiryTime> adExpiryTimeList = new ArrayList<AdExpiryTime>();
                                for (int in = 0; in < mJsonTimeArray.length(); in++) {
                                    SelfLog.show(TAG, "if (mJsonTimeArray.length() ~~~~~ " + mJsonTimeArray.length() + "  in=== " + in);
                                    JSONObject JsonTime = mJsonTimeArray.getJSONObject(in);
                                    AdExpiryTime adExpiryTime = new AdExpiryTime();
                                    if (JsonTime.has("start_time")) {
                                        adExpiryTime.setAdStartTime(JsonTime.getString("start_time"));
                                        SelfLog.show(TAG, "if (mJsonTime.has(start_time)) out  ~~~~~" + adExpiryTime.getAdStartTime());
                                    }
                                    if (JsonTime.has("end_time")) {
                                        adExpiryTime.setAdEndTime(JsonTime.getString("end_time"));
                                        SelfLog.show(TAG, "if (mJsonTime.has(end_time)) out  ~~~~~" + adExpiryTime.getAdEndTime());
                                    }
                                    // Time entries are added even when both start and end are
                                    // missing, keeping a one-to-one match with the JSON array.
                                    adExpiryTimeList.add(adExpiryTime);
                                }
                                adExpiryDate.setAdExpiryTimeList(adExpiryTimeList);
                            }
                            adExpiryDateList.add(adExpiryDate);
                        }
                        adsContent.setAdExpiryDateList(adExpiryDateList);
                    }
                    if (JsonContent.has("title")) {
                        adsContent.setAdTitle(JsonContent.getString("title"));
                        SelfLog.show(TAG, "if (mJsonContent.has(title)) out  ~~~~~" + adsContent.getAdTitle());
                    }
                    if (JsonContent.has("type")) {
                        adsContent.setAdType(JsonContent.getString("type"));
                        SelfLog.show(TAG, "if (mJsonContent.has(type)) out  ~~~~~" + adsContent.getAdType());
                    }
                    if (JsonContent.has("src")) {
                        adsContent.setAdMaterialUrl(JsonContent.getString("src"));
                        SelfLog.show(TAG, "if (mJsonContent.has(src)) out  ~~~~~" + adsContent.getAdMaterialUrl());
                    }
                    if (JsonContent.has("txt")) {
                        adsContent.setAdText(JsonContent.getString("txt"));
                        SelfLog.show(TAG, "if (mJsonContent.has(txt)) out  ~~~~~" + adsContent.getAdText());
                    }
                    if (JsonContent.has("position")) {
                        adsContent.setAdPosition(JsonContent.getString("position"));
                        SelfLog.show(TAG, "if (mJsonContent.has(position)) out  ~~~~~" + adsContent.getAdPosition());
                    }
                    if (JsonContent.has("length")) {
                        adsContent.setAdsLength(JsonContent.getInt("length"));
                        SelfLog.show(TAG, "if (mJsonContent.has(length)) out  ~~~~~" + adsContent.getAdsLength());
                    }
                    if (JsonContent.has("show_time")) {
                        adsContent.setAdShowTime(JsonContent.getInt("show_time"));
                        SelfLog.show(TAG, "if (mJsonContent.has(show_time)) out  ~~~~~" + adsContent.getAdShowTime());
                    }
                    if (JsonContent.has("show_num")) {
                        adsContent.setAdShowNum(JsonContent.getInt("show_num"));
                        SelfLog.show(TAG, "if (mJsonContent.has(show_num)) out  ~~~~~" + adsContent.getAdShowNum());
                    }
                    if (JsonContent.has("show_interval")) {
                        adsContent.setAdShowInterval(JsonContent.getInt("show_interval"));
                        SelfLog.show(TAG, "if (mJsonContent.has(show_interval)) out  ~~~~~" + adsContent.getAdShowInterval());
                    }
                    if (JsonContent.has("show_mode")) {
                        adsContent.setAdShowMode(JsonContent.getString("show_mode"));
                        SelfLog.show(TAG, "if (mJsonContent.has(show_mode)) out  ~~~~~" + adsContent.getAdShowMode());
                    }
                    if (JsonContent.has("ldp")) {
                        adsContent.setLdp(JsonContent.getString("ldp"));
                        SelfLog.show(TAG, "if (mJsonContent.has(ldp)) out  ~~~~~" + adsContent.getLdp());
                    }
                    if (JsonContent.has("pvm")) {
                        adsContent.setAdPvm(JsonContent.getString("pvm"));
                        SelfLog.show(TAG, "if (mJsonContent.has(pvm)) out  ~~~~~" + adsContent.getAdPvm());
                    }
                    if (JsonContent.has("tm")) {
                        // tm is kept as the raw JSONArray instead of being converted, so its
                        // entries are read later by whoever uses it.
                        adsContent.setmAdTm(JsonContent.getJSONArray("tm"));
                        SelfLog.show(TAG, "if (mJsonContent.has(tm)) out  ~~~~~" + adsContent.getmAdTm());
                    }
                    if (JsonContent.has("pvtpm")) {
                        // pvtpm is an array of objects, each wrapping a single "pvtpm" string. The
                        // wrapper object is needed even when its key is missing, so list positions
                        // line up with the JSON.
                        JSONArray mJsonPvtpmArray = JsonContent.getJSONArray("pvtpm");
                        ArrayList<AdSpotPvtpm> AdSpotPvtpmList = new ArrayList<AdSpotPvtpm>();
                        for (int m = 0; m < mJsonPvtpmArray.length(); m++) {
                            SelfLog.show(TAG, "if (mJsonPvtpmArray.length() ~~~~~ " + mJsonPvtpmArray.length() + "  m=== " + m);
                            JSONObject JsonPvtpm = mJsonPvtpmArray.getJSONObject(m);
                            AdSpotPvtpm adSpotPvtpm = new AdSpotPvtpm();
                            if (JsonPvtpm.has("pvtpm")) {
                                adSpotPvtpm.setAdPvtpm(JsonPvtpm.getString("pvtpm"));
                                SelfLog.show(TAG, "if (mJsonPvtpm.has(pvtpm)) out  ~~~~~" + adSpotPvtpm.getAdPvtpm());
                            }
                            AdSpotPvtpmList.add(adSpotPvtpm);
                        }
                        adsContent.setAdPvtpmList(AdSpotPvtpmList);
                    }
                    if (JsonContent.has("clickm")) {
                        adsContent.setAdClickm(JsonContent.getString("clickm"));
                        SelfLog.show(TAG, "if (mJsonContent.has(clickm)) out  ~~~~~" + adsContent.getAdClickm());
                    }
                    if (JsonContent.has("clicktpm")) {
                        adsContent.setAdClicktpm(JsonContent.getString("clicktpm"));
                        SelfLog.show(TAG, "if (mJsonContent.has(clicktpm)) out  ~~~~~" + adsContent.getAdClicktpm());
                    }
                    if (JsonContent.has("ext1")) {
                        adsContent.setExtent1(JsonContent.getString("ext1"));
                        SelfLog.show(TAG, "if (mJsonContent.has(ext1)) out  ~~~~~" + adsContent.getExtent1());
                    }
                    if (JsonContent.has("ext2")) {
                        adsContent.setExtent2(JsonContent.getString("ext2"));
                        SelfLog.show(TAG, "if (mJsonContent.has(ext2)) out  ~~~~~" + adsContent.getExtent2());
                    }
                    adsContentArrayList.add(adsContent);
                }
                adsInformation.setAdsContentList(adsContentArrayList);
            }
        } catch (JSONException e) {
            // JSONException is the only type caught. Whatever was parsed before the failure is
            // still returned in the partly filled object below.
            e.printStackTrace();
            SelfLog.show(TAG, "OldHuanAdPlugin -> exception: " + e.getMessage());
        }
        return adsInformation;
    }




    @Override
    public String requestAd(boolean mHasCookie, String adSpot, AdExtraBody mAdExtraBody, AdCheckNotifyListener mAdCheckNotifyListener) {
        String adJson = "";
        // Up to three attempts in all. A failed attempt waits 5000 ms times the attempt count
        // before the next, so the pauses are 5 s and then 10 s, for at most 15 s of sleeping plus
        // network time.
        int retryTimes = 3;
        int MAX_WAIT_TIME = 5000;

        // The request counter for the spot goes up once per requestAd call, not once per attempt.
        AdUtil.recodeRequestTimes(adSpot);

        for (int retryCount = 0; retryCount < retryTimes; ) {
            SelfLog.show(TAG, "huan requestAd retryCount== " + retryCount);

            StringBuilder sb = null;
            try {
                // The URL, cookie and user agent are rebuilt on every attempt, so a system
                // property or cookie changed between retries takes effect on the next try.
                String adRequestUrl = getRequestUrl(adSpot, mHasCookie);
                Request.Builder requestBuilder = new Request.Builder().url(adRequestUrl);
                // Add Cookie Header
                String cookie = getCookie();
                if (!TextUtils.isEmpty(cookie)) {
                    SelfLog.show(TAG, "requestAd cookie = " + cookie);
                    requestBuilder.addHeader("Cookie", cookie);
                }
                // Add UA Header
                String ua = getApiUa();
                if (!TextUtils.isEmpty(ua) ){
                    requestBuilder.addHeader("User-Agent", ua);
                    SelfLog.show(TAG, "requestAd ua = " + ua);
                }
                Call call = NetUtils.getClient().newCall(requestBuilder.build());
                // execute() is the blocking OkHttp call, so this method and its sleeps block the
                // calling thread until the result is known.
                Response response = call.execute();
                int responseCode = response.code();
                SelfLog.show(TAG, "urlConnection.getResponseCode() == " + responseCode);
                // A non-2xx status or missing body leaves sb null, which counts as a failed
                // attempt and leads to a retry.
                if (response.isSuccessful() && null != response.body()) {
                    sb = new StringBuilder();
                    try (BufferedInputStream inputStream = new BufferedInputStream(response.body().byteStream());
                         BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                        String message;
                        // readLine drops line breaks, so a multi-line body is joined into one
                        // string. This is harmless for JSON but changes any text that relies on
                        // newlines.
                        while ((message = br.readLine()) != null) {
                            sb.append(message);
                        }
                    } catch (Exception e1) {
                        // A read error partway through discards what was read so far, so a partial
                        // body is never returned and the attempt is retried.
                        sb = null;
                        SelfLog.show(TAG, "Exception -------------------------------------- " + e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                SelfLog.show(TAG, "Exception -------------------------------------- " + e2.getMessage());
                e2.printStackTrace();
            }

            // A non-null sb means the server answered successfully. That ends the loop even when
            // the body is empty, so an empty body is reported once with code 108 and never
            // retried.
            if (null != sb) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    adJson = sb.toString();
                } else if (null != mAdCheckNotifyListener) {
                    // notify info null error
                    mAdCheckNotifyListener.notify(108, null, mHasCookie);
                }
                // Setting the count to retryTimes, followed by the increment below, makes it 4.
                // That skips the sleep and ends the loop.
                retryCount = retryTimes;
            } else {
                // Only the last failed attempt notifies the listener with code 108. Earlier
                // failures retry silently.
                if (retryCount >= retryTimes - 1) {
                    if (null != mAdCheckNotifyListener) {
                        // notify retry error
                        mAdCheckNotifyListener.notify(108, null, mHasCookie);
                    }
                }
            }

            retryCount++;
            if (retryCount < retryTimes) {
                try {
                    // retryCount has already been increased, so the first wait is 5000 * 1 ms and
                    // the second is 5000 * 2 ms. No wait follows the third attempt.
                    Thread.sleep(MAX_WAIT_TIME * retryCount);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        SelfLog.show(TAG, "requestAd adJson== " + adJson);
        // Returns the raw body text, or "" when every attempt failed or the body was empty.
        // Callers pass this string to parseInformation.
        return adJson;
    }
}
