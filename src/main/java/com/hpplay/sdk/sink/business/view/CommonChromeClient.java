package com.hpplay.sdk.sink.business.view;

public class CommonChromeClient extends android.webkit.WebChromeClient {
    public CommonChromeClient() {
    }
}
