package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.util.RequestEncryptor;

public class RequestCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    public RequestCallback(ADRequest p0, RequestEncryptor p1, String p2, boolean p3) {
    }
    public void onRequestResult(AsyncHttpParameter p0) {
    }
}
