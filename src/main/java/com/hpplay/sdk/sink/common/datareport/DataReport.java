/*
 * Queues report beans and sends each one through AsyncManager as an HTTP request to
 * ApiUrls.dataReportUrl, with the app id appended. initDataReport must run first; until then
 * onDataReport and onCacheDataReport log a warning and drop the bean. addTask wraps each bean in a
 * ReportRunnable, appends it to mTaskList and calls exeTask, which dispatches the oldest task only
 * while a permit in mSemaphore remains. Each runnable gives its permit back after handing off its
 * request, then calls exeTask to pull the next task. Plain reports that fail are stored through
 * DataReportCache for a later retry; cached strings are resent without being stored again.
 */
package com.hpplay.sdk.sink.common.datareport;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.perfume.CTCipher;
import com.hpplay.sdk.sink.cloud.ApiUrls;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DataReport {
    final static String TAG = "DataReport";
    /**
     * Number of tasks that may be dispatched at once: exeTask takes one permit per dispatch, and
     * each finished runnable returns one.
     */
    private final int MAX_SEMAPHORE = 5;
    /**
     * addTask trims only while the list holds more than this, so the queue can reach 51: at 51
     * pending, one is dropped to 50 and the new task makes 51.
     */
    private final int MAX_TASK_SIZE = 50;
    private static DataReport instance;
    /**
     * Shared by encryptParams; while null, report bodies go out as plain JSON with no
     * URL-encoding.
     */
    private static CTCipher mCTCipher;
    AtomicInteger mSemaphore = new AtomicInteger(MAX_SEMAPHORE);
    private ArrayList<ReportRunnable> mTaskList = new ArrayList<ReportRunnable>();
    /**
     * Sent on every request and filled by the constructor, so the first initDataReport call must
     * come before any send.
     */
    private static Map<String, String> mConnectHeader = new HashMap<>();

    private DataReport() {
        mConnectHeader.put("Connection", "close");
    }

    /**
     * An empty key keeps whatever cipher was set before, possibly none.
     */
    private void setEncrypt(String key) {
        if (!TextUtils.isEmpty(key)) {
            mCTCipher = new CTCipher(key);
        }
    }

    /**
     * Creates the singleton on the first call, installs a new cipher on every call that has a
     * non-empty key, and starts a retry pass over cached failed reports each time.
     */
    public static void initDataReport(String key) {
        initLocalInstance(key);
    }

    private static void initLocalInstance(String key) {
        synchronized (DataReport.class) {
            synchronized (DataReport.class) {
                if (instance == null) {
                    instance = new DataReport();
                }
                instance.setEncrypt(key);
                // The retry pass feeds entries back through onCacheDataReport, so it must start
                // only after instance is assigned above.
                DataReportCache.getInstance().readCacheData();
            }
        }
    }

    /**
     * 发送数据
     *
     * @param param 数据bean
     */
    public static void onDataReport(ReportBean param) {
        if (instance == null) {
            SinkLog.w(TAG, "onDataReport ignore,must call initDataReport first");
            return;
        }
        instance.addTask(param);
    }

    /**
     * 发送本地数据
     */
    public static void onCacheDataReport(CacheReportBean param) {
        if (instance == null) {
            SinkLog.w(TAG, "onCacheDataReport ignore,must call initDataReport first");
            return;
        }
        instance.addTask(param);
    }

    private synchronized void addTask(ReportBean reportBean) {
        // Evicts from the head, dropping the oldest pending reports first.
        while (mTaskList.size() > MAX_TASK_SIZE) {
            mTaskList.remove(0);
        }
        ReportRunnable task = new ReportRunnable() {
            @Override
            public void run() {
                // A cached string is already encrypted and URL-encoded, so it is sent as stored
                // with saveFailData false; other beans are converted and encrypted here, and are
                // cached if they fail.
                if (reportBean instanceof CacheReportBean) {
                    String params = ((CacheReportBean) reportBean).stringParams;
                    doHttpRequest(params, false, reportBean.listener);
                } else {
                    String params = getParams(reportBean);
                    doHttpRequest(params, true, reportBean.listener);
                }
                // Returns the permit; the clamp keeps the count at or below 5 even if a reset in
                // exeTask already refilled it. exeTask then starts the next queued task.
                mSemaphore.set(Math.min(5, mSemaphore.incrementAndGet()));
                exeTask();
            }
        };
        task.reportBean = reportBean;
        try {
            mTaskList.add(task);
        } catch (Exception e) {
            SinkLog.w(TAG, "addTask " + e);
        }
        // Dispatches at once if a permit is free; otherwise the task waits until a running task
        // calls exeTask.
        exeTask();
    }

    final void doHttpRequest(String params, final boolean saveFailData, final AsyncHttpRequestListener listener) {
        String url = ApiUrls.dataReportUrl;
        if (!TextUtils.isEmpty(url)) {
            // The app id is added only when a base URL is configured; an empty URL is passed on as
            // it is.
            url += "v=2.1&sc=" + Session.getInstance().mAppId;
        }
        SinkLog.i(TAG, "doHttpRequest -----> " + url + " / " + params);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, params);
        parameter.in.requestHeaders = mConnectHeader;
        parameter.in.requestMethod = 1;
        // The caller's listener is told first, even for a null result. A missing output or any
        // code other than 200 counts as a failure, and the sent body is stored as the cache value
        // when saveFailData is set.
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                if (listener != null) listener.onRequestResult(parameter);
                if (parameter == null) {
                    SinkLog.w(TAG, "doHttpRequest result is null");
                    return;
                }
                if (parameter.out != null) {
                    SinkLog.i(TAG, "doHttpRequest onRequestResult: " + parameter.out.responseCode);
                }
                if (saveFailData && (parameter.out == null || parameter.out.responseCode != HttpURLConnection.HTTP_OK)) {
                    if (parameter.in != null && !TextUtils.isEmpty(parameter.in.params)) {
                        DataReportCache.getInstance().saveData(parameter.in.params);
                    }
                }
            }
        });
    }


    /**
     * Takes a permit, then removes the oldest task and hands it to AsyncManager. If that throws,
     * it logs the error and recurses to try the next task.
     */
    final synchronized void exeTask() {
        ReportRunnable param = null;
        if (mTaskList.size() > 0 && mSemaphore.get() > 0) {
            mSemaphore.getAndDecrement();
            try {
                param = mTaskList.remove(0);
                AsyncManager.getInstance().exeRunnable(param, null);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                exeTask();
            }
        } else if (mTaskList.size() == 0) {
            // An empty queue refills all permits so the count cannot stay low.
            mSemaphore.set(MAX_SEMAPHORE);
        }
    }

    /**
     * Turns the map into JSON through Utils, then encrypts and URL-encodes it.
     */
    final String getParams(ReportBean bean) {
        String param = Utils.getJsonParams(bean.params);
        SinkLog.i(TAG, "exeTask -----> ");
        return encryptParams(param);
    }

    /**
     * Also used by DataReportCache. An empty input, or a missing cipher, returns the input
     * unchanged. The two steps are tried separately, so if encryption throws, the plain text is
     * still URL-encoded.
     */
    public static String encryptParams(String params) {
        String data = params;
        if (!TextUtils.isEmpty(data) && mCTCipher != null) {
            try {
                data = mCTCipher.encrypt(data);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            try {
                data = URLEncoder.encode(data, "utf-8");
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return data;
    }

    /**
     * Holds the bean that addTask wraps, alongside the task.
     */
    public static abstract class ReportRunnable implements Runnable {
        public ReportBean reportBean;
    }

}
