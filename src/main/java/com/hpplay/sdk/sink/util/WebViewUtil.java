package com.hpplay.sdk.sink.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class WebViewUtil {
    private static final String TAG = "WebViewUtil";
    private static boolean sPrepared;

    /**
     * Before the first WebView of a process other than the app's main one, that process gets its
     * own WebView data folder (Android 9+ refuses to share one between processes).
     */
    public static synchronized void prepareWebView() {
        if (sPrepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        sPrepared = true;
        Context context = Utils.getApplication();
        String process = Application.getProcessName();
        if (context != null && process != null && !process.equals(context.getPackageName())) {
            try {
                WebView.setDataDirectorySuffix(process.replace(':', '_'));
            } catch (IllegalStateException e) {
                SinkLog.w(TAG, "prepareWebView " + e);
            }
        }
    }
}
