// Stand-in for the BI app's report service (com.ralsadex.bi, another app on the TV): logs each report that the app hands it.
package com.ralsadex.bi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BiReportService extends Service {
    public static final String PACKAGE = "com.ralsadex.bi";
    /** Started by its component name only. */
    public static final String ACTION = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BiReportService", "report: " + (intent == null ? null : intent.getStringExtra("reportData")));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
