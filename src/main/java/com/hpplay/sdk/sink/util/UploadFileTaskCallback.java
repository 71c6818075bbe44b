package com.hpplay.sdk.sink.util;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.api.IUploadLogCallback;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The answer to a log upload. The caller's IUploadLogCallback takes no result in this build
 * (it declares no member), so the result is recorded in the log.
 */
public class UploadFileTaskCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    private static final String TAG = "UploadFileTaskCallback";
    private final IUploadLogCallback callback;

    public UploadFileTaskCallback(IUploadLogCallback callback) {
        this.callback = callback;
    }

    public void onRequestResult(AsyncHttpParameter parameter) {
        AsyncHttpParameter.Out out = parameter.out;
        SinkLog.i(TAG, "upload " + parameter.in.requestUrl + " result: "
                + (out == null ? "none" : out.resultType + "/" + out.responseCode) + " callback: " + callback);
    }
}
