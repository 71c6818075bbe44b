package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Checks and unpacks the downloaded business module. */
public class UpdateFileCallback implements com.hpplay.common.asyncmanager.AsyncFileRequestListener {
    private final Upgrade upgrade;
    private final ModuleBean moduleBean;
    private final String path;
    private final String cachedPath;
    private final String url;

    public UpdateFileCallback(Upgrade upgrade, ModuleBean moduleBean, String path, String cachedPath, String url) {
        this.upgrade = upgrade;
        this.moduleBean = moduleBean;
        this.path = path;
        this.cachedPath = cachedPath;
        this.url = url;
    }

    @Override
    public void onDownloadFinish(AsyncFileParameter parameter) {
        boolean ok = upgrade.parseDownload(parameter, moduleBean, path, cachedPath, url);
        SinkLog.i("UpdateFileCallback", "update " + moduleBean.data.bversion + " " + (ok ? "ready" : "failed"));
    }
}
