/*
 * Builds a signed, encrypted ad request and runs it as an async HTTP task. Static helpers delegate
 * show, end and toast reporting to ADReporter. requestAd gathers parameters in a TreeMap, appends
 * the app secret and MD5-signs the non-empty values. Only after signing does it URL-encode extend,
 * url, m_ua and s, so the signature covers their raw values. The task is kept for cancelTask and
 * release, and the response goes to a RequestCallback holding this instance, the encryptor, the ad
 * position and the cache flag. getValidAds and filterValidAdsByType prune the response's data list
 * in place and return that same list.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.EncryptUtil;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.auth.AuthIdManager;
import com.hpplay.sdk.sink.auth.VipAuthManager;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.cloud.CloudAPI;
import com.hpplay.sdk.sink.feature.VipAuthSetting;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtil;
import com.hpplay.sdk.sink.util.MacUtil;
import com.hpplay.sdk.sink.util.NetworkUtil;
import com.hpplay.sdk.sink.util.RequestEncryptor;
import com.hpplay.sdk.sink.util.SourceUidUtil;
import com.hpplay.sdk.sink.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ADRequest {
    private static final String TAG = "AD_ADRequest";
    private Context context;
    ADRequestListener listener;
    /**
     * Holds only the latest HTTP task; each requestAd call replaces it, so cancelTask and release
     * reach only the newest request.
     */
    AsyncTask task;

    public ADRequest(Context context) {
        this.context = context;
    }

    public void requestAd(ADRequestBean requestBean) {
        // All overloads funnel into the four-argument form, defaulting the URL to
        // CloudAPI.AD_REQUEST_URL and isCheckCache to false.
        requestAd(CloudAPI.AD_REQUEST_URL, requestBean);

    }

    public void requestAd(ADRequestBean requestBean, boolean isCheckCache) {
        requestAd(CloudAPI.AD_REQUEST_URL, requestBean, isCheckCache);
    }

    public void requestAd(String url, ADRequestBean requestBean) {
        requestAd(url, requestBean, false);
    }

    public void requestAd(String url, ADRequestBean requestBean, boolean isCheckCache) {
        SinkLog.i(TAG, "requestAD");
        // A null bean returns silently; no task is started and the listener is never called.
        if (requestBean == null) {
            SinkLog.w(TAG, "requestAD,value is invalid");
            return;
        }
        // This runnable is started before any parameter is built and is not stored in task, so
        // cancelTask does not stop it.
        AsyncManager.getInstance().exeRunnable(new RequestRunnable(this), null);
        String adPosition = requestBean.adPosition;
        String requestId = requestBean.requestId;
        Session session = Session.getInstance();
        // TreeMap iterates in sorted key order, which fixes the order in which parameters reach
        // the string builders below.
        Map<String, String> params = new TreeMap<>();
        params.put("m_ua", requestBean.sourceUA);
        params.put("m_android", requestBean.sourceAndroidID);
        params.put("adpos", adPosition);
        params.put("bssid", Utils.getNoneColonValue(NetworkUtil.getBSSID(context)).toUpperCase());
        params.put("tid", session.mTID);
        params.put("appid", session.mAppId);
        params.put("cappid", requestBean.cAppId);
        params.put("idfa", requestBean.idfa);   //idfa
        params.put("imei", requestBean.imei); //imei
        params.put("m_mac", Utils.getNoneColonValue(requestBean.m_mac).toUpperCase()); //mac
        params.put("uid", "" + session.getUid());
        params.put("hid", session.getHid());
        params.put("s", requestBean.sessionId);
        params.put("androidid", DeviceUtil.getAndroidId(context));
        params.put("uri", requestBean.uri);
        params.put("version", "7.0");
        params.put("rsv", Utils.getAllVersion());
        params.put("mac", MacUtil.getMac(context));
        // The timestamp is in milliseconds since the epoch, taken from currentTimeMillis.
        long tStampSeconds = System.currentTimeMillis();
        params.put("timestamp", tStampSeconds + "");
        PlayerInfoBean bean = PassManager.getInstance().getPlayerInfo(requestBean.uri);
        // Player info registered for the uri takes priority for the source ids. Otherwise they are
        // parsed from the bean's sourceUid, and only when it is non-empty. suid is added only when
        // non-empty in either branch.
        if (bean != null) {
            String suuid = PassManager.getInstance().getSourceUid(requestBean.uri);
            if (!TextUtils.isEmpty(suuid)) {
                params.put("suid", suuid);
            }
            params.put("suuid", bean.vuuid);
            params.put("sssid", bean.vsession);
            params.put("stid", bean.tid);
        } else {
            if (!TextUtils.isEmpty(requestBean.sourceUid)) {
                params.put("suid", requestBean.sourceUid);
                HashMap authMap = SourceUidUtil.parseSourceUid(requestBean.sourceUid);
                if (authMap != null) {
                    params.put("suuid", (String) authMap.get("source_uuid"));
                    params.put("sssid", (String) authMap.get("source_session"));
                    params.put("stid", (String) authMap.get("source_tid"));
                }
            }
        }
        if (AdapterConfig.reportApkVersion) {
            params.put("apk_ver", Utils.getVersionCode(context) + "");   //apk_ver
        }
        // uuid and ssid both come from getAuthId; when the VIP setting lacks them, both fall back
        // to the same auth id.
        params.put("uuid", getAuthId(true));
        params.put("ssid", getAuthId(false));
        // Ad position "1" adds stype "1,2" and the raw extend value used for signing; extend is
        // replaced by its encoded form after the sign is computed.
        if (String.valueOf(1).equals(requestBean.adPosition)) {
            params.put("stype", "1,2");
            params.put("extend", Session.getInstance().mAdExtend);
        }
        if (!TextUtils.isEmpty(requestBean.sceneVid)) {
            params.put("vid", requestBean.sceneVid);
        }
        if (!TextUtils.isEmpty(requestBean.sceneSid)) {
            params.put("sid", requestBean.sceneSid);
        }
        params.put("model", session.getModel());
        if (!TextUtils.isEmpty(requestBean.tvhid)) {
            params.put("tvhid", requestBean.tvhid);
        }
        if (!TextUtils.isEmpty(requestBean.itvCid)) {
            params.put("itvCid", requestBean.itvCid);
        }
        if (!TextUtils.isEmpty(requestBean.url)) {
            params.put("url", requestBean.url);
        }
        // The signed text is the non-empty parameters plus the app secret, hashed with MD5 and
        // lowercased. The sign is added only when the hash is non-empty.
        String parasString = Utils.getMapParamsWithoutEmpty(params);
        parasString += Utils.getAppSecret();
        String sign = EncryptUtil.md5EncryData(parasString);
        if (!TextUtils.isEmpty(sign)) {
            params.put("sign", sign.toLowerCase());
        }
        // These replacements run after signing, so the server receives encoded values while the
        // sign covers the raw ones. If encoding throws, the raw value already in the map is sent.
        if (String.valueOf(1).equals(requestBean.adPosition)) {
            if (!TextUtils.isEmpty(Session.getInstance().mAdExtend)) {
                try {
                    params.put("extend", URLEncoder.encode(Session.getInstance().mAdExtend, "utf-8"));
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            } else {
                params.put("extend", Session.getInstance().mAdExtend);
            }
        }
        if (!TextUtils.isEmpty(requestBean.url)) {
            try {
                params.put("url", URLEncoder.encode(requestBean.url, "utf-8"));
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        if (!TextUtils.isEmpty(requestBean.sourceUA)) {
            try {
                params.put("m_ua", URLEncoder.encode(requestBean.sourceUA, "utf-8"));
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        if (!TextUtils.isEmpty(requestBean.sessionId)) {
            try {
                params.put("s", URLEncoder.encode(requestBean.sessionId, "utf-8"));
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        // The full query, including sign, is encrypted. The same encryptor instance supplies the
        // headers and is passed to the callback.
        String p_overseas = Utils.getMapParams(params);
        SinkLog.debug(TAG, "requestAD " + url + "?" + p_overseas);
        RequestEncryptor encryptHandler = new RequestEncryptor();
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, encryptHandler.encrypt(p_overseas));
        // tryCount comes from the bean, and the request id is set only when non-empty; otherwise
        // the parameter's default id stays.
        httpParameter.in.tryCount = requestBean.tryCount;
        httpParameter.in.requestMethod = 1;
        httpParameter.in.requestHeaders = encryptHandler.getHeaders();
        if (!TextUtils.isEmpty(requestId)) {
            httpParameter.in.id = requestId;
        }
        // The returned task is kept so cancelTask and release can cancel it.
        task = AsyncManager.getInstance().exeHttpTaskWithoutParallel(httpParameter, new RequestCallback(this, encryptHandler, adPosition, isCheckCache));
    }

    public void cancelTask() {
        if (task != null) {
            SinkLog.i(TAG, "cancelTask");
            // The listener is kept here; only release clears it.
            task.cancel(true);
        }
    }

    public static void reportShow(Context context, ADItem adBeanItem, String requestId) {
        SinkLog.i(TAG, "reportShowAD");
        // Show reports pass false and a duration of 0; reportEnd passes true with the real
        // duration.
        new ADReporter().report(context, adBeanItem, requestId, false, 0);
    }

    public static void reportEnd(Context context, ADItem adBeanItem, String requestId, int duration) {
        SinkLog.i(TAG, "reportEndAD");
        new ADReporter().report(context, adBeanItem, requestId, true, duration);
    }

    public static void reportToast(Context context, String url, ADItem adBeanItem) {
        new ADReporter().reportToast(context, url, adBeanItem);
    }

    public void setListener(ADRequestListener listener) {
        this.listener = listener;
    }

    public List<ADBean.DataBean> getValidAds(ADBean adBean, List<Integer> adIntegrate) {
        // Returns null only when the bean or its data is null; otherwise the same data list comes
        // back, possibly emptied.
        if (adBean == null || adBean.data == null) {
            SinkLog.i(TAG, "getValidADs invalid adBean " + adBean);
            return null;
        }
        SinkLog.i(TAG, "getValidADs adBean size " + adBean.data.size());
        // Entries are removed from the response's own list, so the bean is changed for any other
        // holder too.
        List<ADBean.DataBean> clist = adBean.data;
        if (clist.size() > 0) {
            Iterator<ADBean.DataBean> iterator = clist.iterator();
            ADBean.DataBean clistBean;
            while (iterator.hasNext()) {
                clistBean = iterator.next();
                if (clistBean == null) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs null clistBean");
                    continue;
                }
                // Entries are dropped in this order: null, ef not equal to 1, t not in
                // adIntegrate, then t equal to 2 without an md5. For example, entries with ef 1,
                // 0, 1 lose the second.
                if (clistBean.ef != 1) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs wrong ef " + clistBean.ef);
                    continue;
                }
                if (!adIntegrate.contains(clistBean.t)) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs nonsupport type " + clistBean.t);
                    continue;
                }
                if (clistBean.t == 2 &&
                        TextUtils.isEmpty(clistBean.md5)) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs video must provide md5");
                    continue;
                }
            }
        }
        return clist;
    }

    public List<ADBean.DataBean> filterValidAdsByType(ADBean adBean, List<Integer> types) {
        // A lighter version of getValidAds that removes only null entries and those whose t is not
        // in types; ef and md5 are not checked.
        if (adBean == null || adBean.data == null) {
            return null;
        }
        List<ADBean.DataBean> adList = adBean.data;
        if (adList.size() > 0) {
            Iterator<ADBean.DataBean> iterator = adList.iterator();
            while (iterator.hasNext()) {
                ADBean.DataBean adBeanItem = iterator.next();
                if (adBeanItem == null) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs null clistBean");
                    continue;
                }
                if (!types.contains(adBeanItem.t)) {
                    iterator.remove();
                    SinkLog.w(TAG, "getValidADs nonsupport type " + adBeanItem.t);
                    continue;
                }
            }
        }
        return adList;
    }


    /**
     * Tries the VIP auth setting's uuid or ssid first, then AuthIdManager's auth id, then the
     * stored id in Preference. It can still return null or empty when all three are empty.
     */
    private String getAuthId(boolean isUuid) {
        VipAuthSetting authSetting = VipAuthManager.getInstance().getAuthSetting();
        String auth = null;
        if (authSetting != null) {
            if (isUuid) {
                auth = authSetting.uuid;
            } else {
                auth = authSetting.ssid;
            }
        }
        if (TextUtils.isEmpty(auth)) {
            auth = AuthIdManager.getInstance().getAuthId();
        }
        if (TextUtils.isEmpty(auth)) {
            auth = Preference.getStoredAuthId();
        }
        return auth;
    }

    public void release() {
        // Cancels and clears the listener only when a task exists; with no task, the listener
        // stays set.
        if (task != null) {
            SinkLog.i(TAG, "release");
            task.cancel(true);
            listener = null;
        }
    }
}
