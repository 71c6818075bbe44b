package com.hpplay.sdk.sink.util;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.api.IUploadLogCallback;

public class UploadFileTaskCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    public UploadFileTaskCallback(IUploadLogCallback p0) {
    }
    public void onRequestResult(AsyncHttpParameter p0) {
    }
}
