/*
 * Shows a feedback web page in a full-size WebView and sends log-upload results back to it.
 * showWebView builds a new WebView, registers the context with BusinessManager, installs a page
 * client and a JavaScript bridge that both receive this layout, loads the URL and moves focus to
 * the page. notifyUploadResult calls a page function with 0 or -1. release, started when the back
 * key is let go, tears the page down; both methods are synchronized on this layout, so a result
 * cannot overlap the teardown.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.api.UploadLogResult;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.WebViewUtil;

public class FeedbackLayout extends RelativeLayout {
    private static final String TAG = "FeedbackLayout";
    private WebViewClient webViewClient = new FeedbackWebViewClient(this);
    private WebView webView;
    private Context context;
    int showMode;

    public FeedbackLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back releases the page, and the false return reports the event as not
        // handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            release();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public void showWebView(String url, int showMode) {
        SinkLog.i(TAG, "showWebView");
        this.showMode = showMode;
        WebViewUtil.prepareWebView();
        webView = new WebView(context);
        webView.setBackgroundColor(Color.parseColor("#1E2026"));
        // The layout gives up focus so that the web view, focused at the end, gets key input.
        setFocusable(false);
        RelativeLayout.LayoutParams props = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(webView, props);
        BusinessManager.getInstance().setFeedbackContext(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(false);     //禁止访问文件
        webSettings.setAppCacheEnabled(true);  //是否使用缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new FeedbackJsBridge(this), "JavaScriptHandler");
        webView.loadUrl(url);
        webView.setFocusable(true);
        webView.requestFocus();
    }

    /**
     * A trimmed, case-insensitive "200" maps to 0; a null result, an empty code or any other code
     * maps to -1. Example: code " 200 " leads to the script call with 0.
     */
    protected synchronized void notifyUploadResult(UploadLogResult uploadLogResult) {
        try {
            int resultCode;
            if (uploadLogResult != null && !TextUtils.isEmpty(uploadLogResult.code)
                    && uploadLogResult.code.trim().equalsIgnoreCase("200")) {
                resultCode = 0;
                SinkLog.i(TAG, "callAndroid,upload log success");
            } else {
                resultCode = -1;
                SinkLog.i(TAG, "callAndroid,upload log fail");
            }
            if (webView == null) {
                return;
            }
            String script;
            script = "Javascript:window.lebo.asynCallbackForAndroid(" + resultCode + ")";
            // evaluateJavascript exists from API 19 (KitKat); older devices run the script by
            // loading it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(script);
            }

        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public synchronized void release() {
        SinkLog.i(TAG, "release");
        BusinessManager.getInstance().releaseFeedback();
        // The business side is released on every call, but the views are removed and webView is
        // cleared only once; a later showWebView creates a new one.
        if (null != webView) {
            removeAllViews();
            webView = null;
        }
    }


}
