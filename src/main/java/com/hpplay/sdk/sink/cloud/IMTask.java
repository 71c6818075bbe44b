/*
 * Requests IM root data from the cloud through an async HTTP task, with IMRootCallback holding a
 * reference back to this object. At most one task is kept, and any pending retry runs through a
 * main-thread handler using IMRetryRunnable. release cancels both and nulls the handler, after
 * which getIMRoot returns at its second guard, so an instance cannot be reused once released.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class IMTask {
    static String TAG = "IMTask";

    AsyncTask task;
    /**
     * Bound to the main looper, so queued retries run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable retryRunnable = new IMRetryRunnable(this);
    private Context context;

    public IMTask(Context context) {
        SinkLog.i(TAG, "IMTask");
        this.context = context;
    }

    public void release() {
        SinkLog.i(TAG, "release");
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
            // Nulling the handler is what makes later getIMRoot calls do nothing.
            handler = null;
        }
    }

    public void getIMRoot() {
        if (context == null) {
            SinkLog.w(TAG, "getIMRoot ignore 1");
            return;
        }
        if (handler == null) {
            SinkLog.w(TAG, "getIMRoot ignore 2");
            return;
        }
        final Session session = Session.getInstance();
        if (!CloudConfig.getInstance().isIMEnabled()) {
            SinkLog.i(TAG, "getIMRoot ignore, im closed");
            return;
        }
        // Drops a pending retry and cancels the previous task so that a queued retry cannot start
        // a second request alongside this one.
        handler.removeCallbacks(retryRunnable);
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        SinkLog.i(TAG, "getIMRoot");
        Map<String, String> map = new HashMap<>();
        map.put("uid", session.getUid() + "");
        map.put("appid", Utils.getAppKey());
        map.put("token", session.mToken);
        map.put("v", "1.0");
        map.put("fe", "10000000");
        map.put("sdk_ver", Utils.getAllVersion());
        // apk_ver is sent only when AdapterConfig.isApk is set.
        if (AdapterConfig.isApk) {
            map.put("apk_ver", Utils.getVersionCode(context) + "");
        }
        SinkLog.debug(TAG, "getIMRoot " + ApiUrls.IM_ROOT);
        AsyncHttpParameter parameter = new AsyncHttpParameter(ApiUrls.IM_ROOT, Utils.getMapParams(map));
        IMRootCallback callBack = new IMRootCallback(this);
        // The task is kept so that release or the next call can cancel it.
        task = AsyncManager.getInstance().exeHttpTask(parameter, callBack);
    }
}
