package com.hpplay.sdk.sink.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

/**
 * Takes the IM server address from the IM root answer and connects to it; a failed or empty answer
 * schedules one retry of the request.
 */
public class IMRootCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    private static final long RETRY_DELAY = 30 * 1000;
    private final IMTask imTask;

    public IMRootCallback(IMTask imTask) {
        this.imTask = imTask;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        imTask.task = null;
        if (parameter.out.resultType == 2) {
            return;
        }
        String url = null;
        if (parameter.out.resultType == 0) {
            try {
                JSONObject data = new JSONObject(parameter.out.result).optJSONObject("data");
                url = data == null ? null : data.optString("url", null);
            } catch (Exception e) {
                SinkLog.w(IMTask.TAG, e);
            }
        }
        SinkLog.i(IMTask.TAG, "onRequestResult im url: " + url);
        if (url == null || url.isEmpty()) {
            if (imTask.handler != null) {
                imTask.handler.postDelayed(imTask.retryRunnable, RETRY_DELAY);
            }
            return;
        }
        ApiUrls.imUrl = url;
        PublicCastClient.getInstance().connect();
    }
}
