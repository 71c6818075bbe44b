/*
 * Limits error uploads to one per error code per 24 hours. The last upload time for each code is
 * stored in the "sink_error" SharedPreferences. Accepted uploads run an UploadLogTask on
 * AsyncManager, but only while the "switch_upload_log" preference is on. The instance is a lazily
 * created singleton built from Session's context; reset drops it so that the next getInstance
 * builds a new one.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class SinkErrorLog {
    private static final String TAG = "SinkErrorLog";
    private static SinkErrorLog instance;
    private SharedPreferences preferences;

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private static final int UPLOAD_INTERVAL_MS=24*3600*1000;

    private SinkErrorLog(Context context) {
        preferences = context.getSharedPreferences("sink_error", Context.MODE_PRIVATE);
    }

    public static synchronized SinkErrorLog getInstance() {
        if (instance == null) {
            instance = new SinkErrorLog(Session.getInstance().mContext);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void upload(String errorCode,String trace) {
        // A code never uploaded reads 0, so its first occurrence always passes the interval check.
        long lastTime = getLastTime(errorCode);
        long time=System.currentTimeMillis();
        if (System.currentTimeMillis() - lastTime > UPLOAD_INTERVAL_MS) {
            SinkLog.i(TAG, "upload errorCode:" + errorCode);
            // The time is saved before the upload switch is checked, so an upload blocked by the
            // switch still starts a new 24-hour window for that code.
            setLastTime(errorCode,time);
            UploadLogBean bean = new UploadLogBean();
            bean.errorCode = errorCode;
            bean.isDrive = true;
            startUploadLog(bean, trace, false);
        }
    }

    public void startUploadLog(UploadLogBean bean, String trace, boolean uploadMember) {
        // The switch defaults to true when the key has never been set.
        if (!Preference.getInstance().getBoolean("switch_upload_log", true)) {
            SinkLog.i(TAG, "startUploadLog ignore");
            return;
        }
        SinkLog.i(TAG, "startUploadLog");
        AsyncManager.getInstance().exeRunnable(new UploadLogTask(this, bean, uploadMember, trace), null);
    }

    private void setLastTime(String errorCode,long time) {
        preferences.edit().putLong(errorCode, time).apply();
    }

    private long getLastTime(String errorCode) {
        return  preferences.getLong(errorCode, 0);
    }
}
