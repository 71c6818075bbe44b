/*
 * Fetches the corner ad display settings from the ad server and merges them into one
 * CornerConfigInfo held by this object. updateCornerInfo builds the request URL, performs the GET
 * and passes the body to parseCornerInfo, which copies only the fields present in a successful
 * reply. It always returns the same instance, so a failed request leaves the previous values in
 * place.
 */
package com.ralsadex.adsdk.ui.util;

import android.text.TextUtils;

import com.ralsadex.adsdk.constant.Servers;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.core.MSystemProperties;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.entity.CornerConfigInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CornerConfigUtil {

    private static final String TAG = "CornerConfigUtil";

    private CornerConfigInfo mConfigInfo;

    public CornerConfigUtil() {
        mConfigInfo = new CornerConfigInfo();
    }

    /**
     * Fields absent from "data" keep their earlier values. For example, a successful reply whose
     * data holds only gapTime 30 sets gapTime to 30 and leaves showTime, videoEndTime and
     * videoStartTime as they were. A JSONException part way through keeps the fields already set.
     */
    private void parseCornerInfo(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject obj = new JSONObject(json);

            // A missing code, or any code other than the success constant, ends parsing without
            // touching the stored values.
            if (!obj.has("code") || obj.getInt("code") != SelfLog.REQUEST_CODE_SUCESS) {
                SelfLog.show(TAG, "parseCornerInfo fail : code error");
                return;
            }

            if (obj.has("data")) {
                JSONObject subObj = obj.getJSONObject("data");
                if (subObj.has("gapTime")) {
                    mConfigInfo.setGapTime(subObj.getInt("gapTime"));
                }
                if (subObj.has("showTime")) {
                    mConfigInfo.setShowTime(subObj.getInt("showTime"));
                }
                if (subObj.has("videoEndTime")) {
                    mConfigInfo.setVideoEndTime(subObj.getInt("videoEndTime"));
                }
                if (subObj.has("videoStartTime")) {
                    mConfigInfo.setVideoStartTime(subObj.getInt("videoStartTime"));
                }
            }
        } catch (JSONException e) {
            SelfLog.show(TAG, "parseCornerInfo fail");
        }
    }

    public CornerConfigInfo getmConfigInfo() {
        return mConfigInfo;
    }

    public CornerConfigInfo updateCornerInfo(String carrierId,String dramaType) {
        try {
            String cornerURL = null;
            String persistUrl = MSystemProperties.getInstance().get("persist.url.adsdk", "");

            // A persist.url.adsdk value longer than 4 characters overrides both built-in servers,
            // and its path omits the "/ads" prefix that the debug and production URLs use.
            if (!TextUtils.isEmpty(persistUrl) && persistUrl.length() > 4) {
                cornerURL = persistUrl + "/adConfig/corner";
            } else {
                if (AdUtil.isDebugServer()) {
                    cornerURL = Servers.getDebugServerUrl() + "/ads/adConfig/corner";
                } else {
                    cornerURL = Servers.getServerUrl() + "/ads/adConfig/corner";
                }
            }
            SelfLog.show(TAG,"cornerUrl : " + cornerURL);

            String clienttype = "?clienttype=" + AdUtil.getDeviceInfomation().getmClienttype();
            String dnum = "&dnum=" + AdUtil.getDeviceInfomation().getmDeviceNum();
            String cpIdStr = "&cpId=" + carrierId;
            String dramaTypeStr = "&dramaType=" + dramaType;
            // Parameters are joined in a fixed order and appended as given, with no encoding;
            // clienttype carries the "?" that starts the query.
            String requestUrl = cornerURL + clienttype + dnum + "&styleId=corner_sign_Ad" + cpIdStr+dramaTypeStr;
            SelfLog.show(TAG,"uriPattern: " + requestUrl);

            String cornerInfoJson = AdUtil.doHttpGet(requestUrl, 3);
            SelfLog.show(TAG, "updateCornerInfo cornerInfoJson== " + cornerInfoJson);
            parseCornerInfo(cornerInfoJson);
        } catch (Exception e) {
            // Any failure while building or fetching is only logged, and the caller still receives
            // mConfigInfo.
            SelfLog.show(TAG,"updateCornerInfo fail, return null;");
        }

        return mConfigInfo;
    }

}
