/*
 * Keeps reports in two SharedPreferences files, each keyed by the save time in milliseconds as a
 * string. "report" holds failed request bodies, already encrypted, for retry. "report_as" holds
 * plain JSON reports made while no session token existed. readCacheData and readCacheAuthData each
 * run on AsyncManager, read every entry and resend it through DataReport.onCacheDataReport. Failed
 * entries are removed only after an HTTP 200 or once older than 15 days, while token-less entries
 * are removed before they are resent. Because keys are millisecond times, a second save in the
 * same millisecond replaces the first.
 */
package com.hpplay.sdk.sink.common.datareport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DataReportCache {
    private static final String TAG = "DataReportCache";
    private SharedPreferences preferences;
    private SharedPreferences authPreferences;
    /**
     * Once this many failed entries exist, saveData empties the store before writing.
     */
    private static final int MAX_DATA_COUNT = 1000;
    /**
     * 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms.
     */
    private static final long MAX_DATA_TIME =  15 * 24 * 1000 * 60 * 60L;//ms 15天

    /**
     * releaseInstance only drops this reference; the next getInstance builds a new object over the
     * same preference files.
     */
    private static DataReportCache sInstance;

    private DataReportCache() {
        // Needs the application context to be available before the first getInstance call.
        Context context = Utils.getApplication();
        preferences = context.getSharedPreferences("report", Context.MODE_PRIVATE);
        authPreferences = context.getSharedPreferences("report_as", Context.MODE_PRIVATE);
    }


    public static synchronized DataReportCache getInstance() {
        if (sInstance == null) {
            sInstance = new DataReportCache();
        }
        return sInstance;
    }

    public static void releaseInstance() {
        sInstance = null;
    }

    final Map<String, String> getAllData() {
        Map<String, String> map = new HashMap<>();
        // The cast does not check value types; if getAll throws, the empty map is returned
        // instead.
        try {
            map = (Map<String, String>) preferences.getAll();
        } catch (Exception e) {
            SinkLog.w(TAG, "getAllData error: " + e.getMessage());
        }
        return map;
    }

    final Map<String, String> getAllAuthData() {
        Map<String, String> map = new HashMap<>();
        try {
            map = (Map<String, String>) authPreferences.getAll();
        } catch (Exception e) {
            SinkLog.w(TAG, "getAllAuthData error: " + e.getMessage());
        }
        return map;
    }


    /**
     * 保存失败数据，如果当前存在的条数达到 MAX_DATA_COUNT 就全部清空
     */
    public void saveData(String data) {
        // The count check runs before the put, so with 1000 stored entries the store is cleared
        // and the new entry becomes the only one.
        checkDataCount();
        preferences.edit().putString(String.valueOf(System.currentTimeMillis()), data).apply();
    }


    /**
     * 保存未授权数据
     */
    public void saveAuthData(String data) {
        // This store has no count or age limit.
        authPreferences.edit().putString(String.valueOf(System.currentTimeMillis()), data).apply();
    }


    /**
     * 用来处理没鉴权上传的数据
     */
    public void readCacheAuthData() {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is read once, so every entry in one pass gets the same token or
                    // the same fallback fields.
                    String token=Session.getInstance().mToken;
                    Iterator<Map.Entry<String, String>> it = getAllAuthData().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        try {
                            // Removed before sending, and the resend is not cached again on
                            // failure, so each token-less report gets a single send attempt.
                            removeAuthData(entry.getKey());
                            String value = entry.getValue();
                            if (value == null) {
                                removeAuthData(entry.getKey());
                                continue;
                            }
                            JSONObject jsonParams = new JSONObject(value);
                            // With a token, "as" carries it; without one, "as" is set to -1 and
                            // the et and ec fields are added.
                            if (!TextUtils.isEmpty(token)) {
                                jsonParams.put("as", token);
                            } else {
                                jsonParams.put("as", "-1");
                                jsonParams.put("et", "init");
                                jsonParams.put("ec", "100203001");
                            }

                            String params = jsonParams.toString();
                            // Encrypted here because DataReport sends CacheReportBean strings as
                            // they are.
                            params = DataReport.encryptParams(params);
                            DataReport.onCacheDataReport(new CacheReportBean(params));

                        } catch (Exception e) {
                            SinkLog.w(TAG, "readCacheAuthData while error: " + e.getMessage());
                            removeAuthData(entry.getKey());
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, "readCacheAuthData error: " + e.getMessage());
                }
            }
        }, null);
    }


    /**
     * 上传失败的数据
     */
    public void readCacheData() {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    Iterator<Map.Entry<String, String>> it = getAllData().entrySet().iterator();
                    // Taken once so that all entries are judged against the same moment.
                    long currentTime = System.currentTimeMillis();
                    while (it.hasNext()) {
                        final Map.Entry<String, String> entry = it.next();
                        try {
                            // A non-numeric key throws, and the catch below removes it. Example:
                            // key 1,000,000,000,000 read at 1,001,296,000,000 gives exactly
                            // MAX_DATA_TIME, so it is removed.
                            if ((currentTime - Long.parseLong(entry.getKey())) >= MAX_DATA_TIME) {
                                //大于15天就  清除
                                removeData(entry.getKey());
                                continue;
                            }
                            String value = entry.getValue();
                            if (value == null) {
                                removeData(entry.getKey());
                                continue;
                            }
                            // The entry stays stored unless the response is 200, so any other
                            // outcome leaves it for the next pass, which initDataReport starts.
                            CacheReportBean reportBean = new CacheReportBean(value, new AsyncHttpRequestListener() {
                                @Override
                                public void onRequestResult(AsyncHttpParameter parameter) {
                                    if (parameter != null && parameter.out != null) {
                                        if (parameter.out.responseCode == HttpURLConnection.HTTP_OK) {
                                            removeData(entry.getKey());
                                        }
                                    }
                                }
                            });
                            // If DataReport has no instance yet, the bean is dropped with a
                            // warning and the entry stays stored.
                            DataReport.onCacheDataReport(reportBean);

                        } catch (Exception e) {
                            SinkLog.w(TAG, "readCacheData while error: " + e.getMessage());
                            removeData(entry.getKey());
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, "readCacheData error: " + e.getMessage());
                }
            }
        }, null);
    }

    public void removeData(String keyTime) {
        // Empty keys are ignored, since saved keys are never empty.
        if (TextUtils.isEmpty(keyTime)) {
            return;
        }
        preferences.edit().remove(keyTime).apply();
    }

    /*
     *删除授权数据
     */
    public void removeAuthData(String keyTime) {
        if (TextUtils.isEmpty(keyTime)) {
            return;
        }
        authPreferences.edit().remove(keyTime).apply();
    }

    private void checkDataCount() {
        try {
            // Any error here is only logged, and saveData still writes its entry.
            if (getAllData().size() >= MAX_DATA_COUNT) {
                preferences.edit().clear().apply();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "checkDataCount error: " + e.getMessage());
        }
    }

}
