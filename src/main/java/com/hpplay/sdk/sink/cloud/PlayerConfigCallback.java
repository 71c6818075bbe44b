package com.hpplay.sdk.sink.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

/** Hands the player config answer to the request's listener: its JSON, or null on failure. */
public class PlayerConfigCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    private static final String TAG = "PlayerConfigCallback";
    private final PlayerConfigRequest request;

    public PlayerConfigCallback(PlayerConfigRequest request) {
        this.request = request;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        JSONObject config = null;
        if (parameter.out != null && parameter.out.resultType == 0) {
            try {
                config = new JSONObject(parameter.out.result);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        SinkLog.i(TAG, "onRequestResult " + config);
        if (request.listener != null) {
            request.listener.onResult(config);
        }
    }
}
