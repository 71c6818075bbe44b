package com.hpplay.sdk.sink.business.view;

import android.webkit.WebView;

/** Shows the owner's WebView as soon as the page has fully loaded. */
public class CommonChromeClient extends android.webkit.WebChromeClient {
    private final CommonWebView owner;

    public CommonChromeClient(CommonWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            owner.webView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
