package com.hpplay.sdk.sink.business.view;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Shows the owner's WebView once a page has loaded and reports a failed main page to its callback. */
public class CommonWebViewClient extends android.webkit.WebViewClient {
    private final CommonWebView owner;

    public CommonWebViewClient(CommonWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && owner.callback != null) {
            owner.callback.onError();
        }
    }
}
