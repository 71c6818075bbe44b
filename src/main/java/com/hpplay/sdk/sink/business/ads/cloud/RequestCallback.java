package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.RequestEncryptor;

/**
 * Hands the ad server's answer (JSON, status 200) to the request's listener. A good answer is kept
 * for its position; when the server fails and the request allows it, the kept answer is used. A
 * cancelled request tells nobody.
 */
public class RequestCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    private static final String TAG = "AD_RequestCallback";
    private final ADRequest request;
    private final String adPosition;
    private final boolean isCheckCache;

    public RequestCallback(ADRequest request, RequestEncryptor encryptor, String adPosition, boolean isCheckCache) {
        this.request = request;
        this.adPosition = adPosition;
        this.isCheckCache = isCheckCache;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        request.task = null;
        if (parameter.out == null || parameter.out.resultType == 2) {
            return;
        }
        String answer = parameter.out.resultType == 0 ? parameter.out.result : null;
        ADBean bean = parse(answer);
        if (bean != null) {
            AdCloudCache.put(adPosition, answer);
        } else if (isCheckCache) {
            bean = parse(AdCloudCache.get(adPosition));
        }
        SinkLog.i(TAG, "onRequestResult position " + adPosition + " ads " + (bean == null ? 0 : bean.data.size()));
        if (request.listener != null) {
            request.listener.onResult(adPosition, bean);
        }
    }

    private static ADBean parse(String answer) {
        if (answer == null) {
            return null;
        }
        ADBean bean = JsonBeanConverter.fromJson(answer, ADBean.class);
        return bean != null && bean.status == 200 && bean.data != null ? bean : null;
    }
}
