package com.hpplay.sdk.sink.business.view;

public class FeedbackWebViewClient extends android.webkit.WebViewClient {
    public FeedbackWebViewClient(FeedbackLayout layout) {
    }
}
