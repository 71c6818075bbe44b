package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;

public class VersionCheckCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    public VersionCheckCallback() {
    }
    public void onRequestResult(AsyncHttpParameter p0) {
    }
}
