/*
 * Builds SDK error reports, merges in shared app and device fields, and routes each report by
 * session state. With a token, or when the bean does not require one, the report goes to
 * DataReport at once. Without a token, it is stored as plain JSON in DataReportCache until
 * readCacheAuthData resends it. getInstance initializes DataReport before the first use.
 */
package com.hpplay.sdk.sink.common.datareport;

import android.os.Build;
import android.text.TextUtils;

import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * wr 数据上报
 */
public class WrSinkDataReport {
    private static final String TAG = "SinkDataReport";
    private String mLbID = null;
    private static WrSinkDataReport sInstance;
    private boolean isWrErrorReportOpen = true;

    private WrSinkDataReport() {

    }

    public static WrSinkDataReport getInstance() {
        if (sInstance==null){
            // Runs outside the lock, so concurrent first calls may each run it, and each run also
            // starts a cached-data retry pass.
            DataReport.initDataReport("YOUR_REPORT_CIPHER_KEY");
            synchronized (WrSinkDataReport.class) {
                if (sInstance==null){
                    sInstance = new WrSinkDataReport();
                }
            }
        }
        return sInstance;
    }
    /**
     * Changes the caller's map in place. Common fields overwrite caller keys with the same name,
     * for example a caller "v" becomes "2.1".
     */
    public  void addTask(ReportBean reportBean) {
        if (reportBean.params == null){
            SinkLog.i(TAG, "addTask ignore, params is null");
            return;
        }
        reportBean.params.putAll(getCommonParameter());
        // A token-less report is cached rather than sent, while beans with reportAuthSessionId
        // false are sent with no "as" field.
        if (reportBean.reportAuthSessionId) {
            String token = Session.getInstance().mToken;
            if (TextUtils.isEmpty(token)) {
                DataReportCache.getInstance().saveAuthData(Utils.getJsonParams(reportBean.params));
                return;
            } else {
                reportBean.params.put("as", token);
            }
        }
        DataReport.onDataReport(reportBean);
    }

    public String getConnectSid(String ct){
        return CloudReporter.getInstance().getConnectSid(ct);
    }

    public void initCommonParams(String lbid){
        mLbID = lbid;
    }
    private Map<String, String> getCommonParameter() {
        // A new map on each call, so "lts" is the time of that addTask. "lbid" stays null until
        // initCommonParams runs.
        Map<String, String> params = new HashMap<>();
        params.put("v", "2.1");
        params.put("a", "1001");
        params.put("sc", Session.getInstance().mAppId);
        params.put("hid", Session.getInstance().getHid());
        params.put("rsv", Utils.getAllVersion());
        params.put("uid", Session.getInstance().getUid());
        params.put("lbid", mLbID);
        params.put("dbr", Build.BRAND);
        params.put("dbo", Build.MODEL);
        params.put("dfa", Build.MANUFACTURER);
        params.put("os_version", Build.VERSION.SDK_INT + "");
        params.put("lts", String.valueOf(System.currentTimeMillis()));
        params.put("rav", Utils.getVersionName(Session.getInstance().mContext));
        return params;
    }

    /**
     * Sent through addTask with the default token requirement, so with no session token the error
     * is cached and not sent.
     */
    public void reportSDKError(String errorType,int errorCode, String message){
        if (isWrErrorReportOpen==false){
            SinkLog.i(TAG,"reportSDKError,isWrErrorReportOpen false");
            return;
        }
        SinkLog.i(TAG,"reportSDKError,errorCode: "+errorCode);
        Map<String,String> map = new HashMap<>();
        map.put("st","app_error");
        map.put("error_type",errorType);
        map.put("error_code",errorCode+"");
        map.put("error_message",message);
        addTask(new ReportBean(map));
    }

}
