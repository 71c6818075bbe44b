/*
 * Wraps a WebView in a full-size layout with JavaScript, DOM storage and app cache on and file
 * access off, and passes load, pause, resume, back and destroy calls to it. The constructor builds
 * the view, applies the settings and attaches clients that receive this wrapper; any exception is
 * logged and the remaining setup steps are skipped. Each method does nothing when no web view was
 * created, and loadUrl reports that case to the LoadErrorListener.
 */
package com.hpplay.sdk.sink.business.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.WebViewUtil;

public class CommonWebView extends RelativeLayout {
    private static final String TAG = "CommonWebView";
    WebView webView;
    private WebSettings webSettings;
    LoadErrorListener callback;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If createWebView fails, webView stays null, and the later null checks rely on that; the
        // listener is told only if one is already set at this point.
        try {

            createWebView(context);
            initSettings();
            initClients();

        } catch (Exception e) {
            SinkLog.w(TAG, "CommonWebView exception: " + e);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    private void createWebView(Context context) {
        WebViewUtil.prepareWebView();
        webView = new WebView(context);
        webView.setVisibility(GONE);
        RelativeLayout.LayoutParams props = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(webView, props);
    }

    private void initSettings() {
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 8 MiB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 适应屏幕
    }

    private void initClients() {
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new CommonChromeClient(this));
    }

    public void loadUrl(String url) {
        SinkLog.i(TAG, "load url:" + url);
        // With no web view the page cannot load, so the listener is notified instead.
        if (webView == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        webView.loadUrl(url);
    }

    public void pause() {
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    public void resume() {
        if (webView == null) {
            return;
        }
        webView.onResume();
    }

    public void destroyWebView() {
        if (webView == null) {
            return;
        }
        // Hides the view, then frees the WebView's resources.
        webView.setVisibility(GONE);
        webView.destroy();
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object) {
        if (webView == null) {
            return;
        }
        // Makes the object's interface methods callable from page scripts under the name
        // JavaScriptHandler.
        webView.addJavascriptInterface(object, "JavaScriptHandler");
    }

    /**
     * Returns true only when a history step was taken, so the caller can use its own back handling
     * in every other case.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void setCallback(LoadErrorListener callback) {
        this.callback = callback;
    }
}
