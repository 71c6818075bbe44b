package com.hpplay.sdk.sink.util;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** The harass tip sound finished downloading (or failed): a later request may download again. */
public class SoundFileDownloadCallback implements com.hpplay.common.asyncmanager.AsyncFileRequestListener {
    private static final String TAG = "SoundFileDownloadCallback";

    public void onDownloadFinish(AsyncFileParameter parameter) {
        SinkLog.i(TAG, "onDownloadFinish result: " + parameter.out.resultType + " " + parameter.in.localPath);
        BPIFileUtil.isDownLoadingSoundFile = false;
    }
}
