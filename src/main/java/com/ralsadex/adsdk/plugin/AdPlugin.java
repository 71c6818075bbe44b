/*
 * Declares the contract an ad-server plugin fulfils: building request and upload URLs, requesting
 * ads, uploading page views, tracking data and clicks, and reporting ids, cookie and DSP type. It
 * also turns a raw server response string into an AdsInformation. AdCheckNotifyListener receives a
 * result code and the ads list, with isFromDb flagging where the list came from.
 */
package com.ralsadex.adsdk.plugin;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.callback.AdPVListener;
import com.ralsadex.adsdk.info.AdsInformation;

import java.util.ArrayList;

import org.json.JSONArray;

public interface AdPlugin {
    public static interface AdCheckNotifyListener {
        public void notify(int recode , ArrayList<AdsInfo> list ,  boolean isFromDb);
    }

    public String getRequestUrl(String partnerId, boolean isEncode);

    public String requestAd(boolean isEncode, String requestJson, AdExtraBody adExtra,
            AdCheckNotifyListener listener);

    public void uploadPV(String url, String extentStr, String pluginId, boolean isRepeatUpload,
            boolean saveFlag, AdPVListener listener);

    public void uploadTm(JSONArray tmArray, String pluginId, AdPVListener listener);
    
    public void uploadClick(String url, String extentStr, String pluginId, boolean saveFlag);

    public String getClickUploadUrl(String stylePackageId);
    
    public String getUploadUrl(String pluginId, int dspType);

    public String getId(String styleId);

    public String getCookie();

    public int getDspType(String pluginId);

    public AdsInformation parseInformation(String mResultStr);
}
