package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;

/**
 * Calls an ad's counting URLs (show, end, toast) as the advertiser gave them, with the source's
 * user agent; an end call carries the seconds shown.
 */
public class ADReporter {
    private static final String TAG = "AD_ADReporter";

    public void report(Context context, ADItem item, String url, boolean isEnd, int duration) {
        if (isEnd) {
            url = url == null ? null : url + (url.contains("?") ? "&" : "?") + "du=" + duration;
        }
        call(url, item);
    }

    public void reportToast(Context context, String url, ADItem item) {
        call(url, item);
    }

    private void call(String url, ADItem item) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SinkLog.i(TAG, "report " + url);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, null);
        if (item != null && !TextUtils.isEmpty(item.userAgent)) {
            parameter.in.requestHeaders = new HashMap<>();
            parameter.in.requestHeaders.put("User-Agent", item.userAgent);
        }
        AsyncManager.getInstance().exeHttpTask(parameter, null);
    }
}
