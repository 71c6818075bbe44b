package com.hpplay.sdk.sink.business.view;

public class CommonWebViewClient extends android.webkit.WebViewClient {
    public CommonWebViewClient() {
    }
}
