package com.hpplay.sdk.sink.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;

public class IMRootCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    public IMRootCallback() {
    }
    public void onRequestResult(AsyncHttpParameter p0) {
    }
}
