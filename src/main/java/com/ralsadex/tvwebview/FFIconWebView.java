package com.ralsadex.tvwebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.tcl.devices.DevicesUtils;

import app.util.AppUtils;

/**
 * Web view for icon
 */
public class FFIconWebView extends WebView {

    public FFIconWebView(Context context) {
        this(context, null);
    }

    public FFIconWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFIconWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fully transparent background lets the page draw over whatever lies behind the view.
        setBackgroundColor(0x00000000);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // never use the cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21. It lets an HTTPS page load HTTP images
            // and media, but not HTTP scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Use the page's viewport width
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Adaption content screen
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // View all page content by shrink mode at first
        webSettings.setLoadWithOverviewMode(true);

    }

    /**
     * This constructor does not apply the settings from the three-argument constructor, so a view
     * built through it keeps WebView defaults.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FFIconWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMerchantInfo(String merchantInfo) {

    }

    public boolean getOverrideArrowKey() {
        return false;
    }

    /**
     * Never returns null. When there is no account info it returns "".
     */
    public String getUserInfo() {
        String origin = DevicesUtils.getAccountInfo(getContext().getContentResolver());
        if (TextUtils.isEmpty(origin)) return "";
        return AppUtils.getSimpleClassName(origin);
    }

    public boolean getOverrideBackKey() {
        return false;
    }
}
