package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common.asyncmanager.AsyncFileParameter;

/** Unpacks the player libraries once their download is complete. */
public class IjkDownloadCallback implements com.hpplay.common.asyncmanager.AsyncFileRequestListener {
    private final IjkUpgrade upgrade;

    public IjkDownloadCallback(IjkUpgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onDownloadFinish(AsyncFileParameter parameter) {
        if (parameter.out.resultType == AsyncFileParameter.RESULT_DOWNLOADED) {
            upgrade.parseZip();
        }
    }
}
