package com.hpplay.sdk.sink.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;

public class PlayerConfigCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    public PlayerConfigCallback() {
    }
    public void onRequestResult(AsyncHttpParameter p0) {
    }
}
