/*
 * Sends one page-view report URL as an HTTP GET on its own thread, retrying up to three times with
 * growing pauses, then reports the last HTTP status to an AdPVListener. Before each attempt it
 * increments a per-URL attempt counter kept in DataStorage, keyed by the raw URL string. On a
 * successful response, and only when cookie sending is enabled, every Set-Cookie header is passed
 * to AdCookieManager and then saved. run() performs the whole sequence, so calling start() keeps
 * the blocking network work off the caller's thread.
 */
package com.ralsadex.adsdk.core;

import android.text.TextUtils;

import com.ralsadex.adsdk.callback.AdPVListener;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.utils.NetUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class AdsUploadPVLog extends Thread {
    private static final String TAG = "AdsUploadPVLog";
    private String mUA;
    private String mCookie;
    /**
     * Used in two forms: trimmed as the request URL, and untrimmed as the DataStorage counter key
     * and the reported value.
     */
    private final String mRequestString;
    private AdPVListener mAdPVListener;
    /**
     * Not used in the request; it is only handed back to the listener so the caller can tell
     * reports apart.
     */
    private int mType;
    private boolean mSendCookie;

    public AdsUploadPVLog(String url,String cookie, String UA,boolean sendCookie, int type, AdPVListener adPVListener) {
        super();
        mRequestString = url;
        mCookie = cookie;
        mUA = UA;
        mType = type;
        mSendCookie = sendCookie;
        mAdPVListener = adPVListener;
    }

    @Override
    public void run() {
        // Stays 0 if every attempt throws before a response arrives, so the listener then receives
        // 0.
        int responseCode = 0;

        int retryCount = 0;
        // Three attempts at most (retryCount 0, 1, 2); a success sets retryCount to 3, and the
        // increment below makes it 4, which ends the loop without a sleep.
        while (retryCount < 3) {
            SelfLog.show(TAG, "retryCount retry : " + retryCount + " times .");
            // A null or empty URL ends the thread without notifying the listener.
            if (mRequestString == null || mRequestString.length() < 1) {
                return;
            }
            String url = mRequestString.trim();
            SelfLog.show(TAG, " mRequestString == " + mRequestString);
            SelfLog.show(TAG, " urlString == " + url);
            int uploadTime;
            try {

                // Counts every attempt, retries included, so one run adds between 1 and 3; URLs
                // that differ only by surrounding spaces get separate counters.
                uploadTime = DataStorage.getInstance(AdUtil.getContext()).getInt(mRequestString);
                SelfLog.show(TAG, "uploadTimes1 == " + uploadTime);
                uploadTime++;
                SelfLog.show(TAG, "uploadTimes2 == " + uploadTime + "  mRequestString " + mRequestString);
                DataStorage.getInstance(AdUtil.getContext()).putInt(mRequestString, uploadTime);
                SelfLog.show(TAG, "uploadTimes3 == " + DataStorage.getInstance(AdUtil.getContext())
                        .getInt(mRequestString));

                Request.Builder builder = new Request.Builder().url(url);
                if (!TextUtils.isEmpty(mCookie)){
                    SelfLog.show(TAG, " mCookie== "+ mCookie);
                    builder.addHeader("Cookie", mCookie);
                }
                if (!TextUtils.isEmpty(mUA)){
                    SelfLog.show(TAG, " mUA== "+ mUA);
                    builder.addHeader("User-Agent", mUA);
                }
                // execute() blocks this thread; any network exception is caught below and counts
                // as a failed attempt.
                Call call = NetUtils.getClient().newCall(builder.build());
                Response response = call.execute();
                responseCode = response.code();

                if (response.isSuccessful() && response.body() != null) {
                    retryCount = 3;
                    SelfLog.show(TAG, "upload pv success");
                    SelfLog.show(TAG, "code -> " + responseCode);
                    // Reading the body as a string consumes and closes it, which also releases the
                    // response.
                    SelfLog.show(TAG, "body -> " + response.body().string());
                    SelfLog.show(TAG, " mSendCookie== "+ mSendCookie);
                    if (mSendCookie) {
                        // Each Set-Cookie header comes back as its own list entry; saveCookies
                        // runs even when the list is empty.
                        List<String> cookies = response.headers("Set-Cookie");
                        for (String value : cookies) {
                            SelfLog.show(TAG, " value~~~~~~~~~ " + value);
                            AdCookieManager.getInstance(AdUtil.getContext()).setCookies(value);
                        }
                        AdCookieManager.getInstance(AdUtil.getContext()).saveCookies();
                    }
                } else {
                    SelfLog.show(TAG, "upload pv failed");
                    SelfLog.show(TAG, "code -> " + responseCode);
                    SelfLog.show(TAG, "code -> " + response.message());
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SelfLog.show(TAG, "exception -> " + e.getMessage());
            }
            retryCount++;
            if (retryCount < 3) {
                try {
                    // Waits 5000 ms after the first failure and 10000 ms after the second; an
                    // interrupt is only logged and the next attempt still runs.
                    Thread.sleep(retryCount * 5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Called once after the loop with the last status, so a final 500 is reported the same way
        // as a 200.
        if (mAdPVListener != null) {
            mAdPVListener.onResponse(responseCode, mRequestString.trim(), mType);
        }
    }
}
