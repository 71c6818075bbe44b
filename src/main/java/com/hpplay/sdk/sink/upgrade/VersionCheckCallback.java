package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Downloads the business module that the version check offers when it is newer than ours. */
public class VersionCheckCallback implements com.hpplay.common.asyncmanager.AsyncHttpRequestListener {
    private static final String TAG = "VersionCheckCallback";
    private final Upgrade upgrade;

    public VersionCheckCallback(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        if (parameter.out == null || parameter.out.resultType != 0) {
            SinkLog.w(TAG, "version check failed");
            return;
        }
        ModuleBean bean = JsonBeanConverter.fromJson(parameter.out.result, ModuleBean.class);
        if (bean == null || bean.data == null || bean.data.url == null || bean.data.url.isEmpty()
                || bean.data.fmd5 == null) {
            SinkLog.i(TAG, "no update");
            return;
        }
        if (bean.data.bversion <= Upgrade.buVersion) {
            SinkLog.i(TAG, "up to date " + bean.data.bversion);
            return;
        }
        upgrade.downloadUpdateFile(bean, bean.data.url);
    }
}
