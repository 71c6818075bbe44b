package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;

/**
 * Uploads the log for an error (off the main thread): the error's trace is written to the log
 * first, so that it goes up with it.
 */
public class UploadLogTask implements java.lang.Runnable {
    private final SinkErrorLog errorLog;
    private final UploadLogBean bean;
    private final boolean uploadMember;
    private final String trace;

    public UploadLogTask(SinkErrorLog errorLog, UploadLogBean bean, boolean uploadMember, String trace) {
        this.errorLog = errorLog;
        this.bean = bean;
        this.uploadMember = uploadMember;
        this.trace = trace;
    }

    @Override
    public void run() {
        if (trace != null) {
            SinkLog.w("SinkErrorLog", "error " + bean.errorCode + (uploadMember ? " (member)" : "") + ": " + trace);
        }
        BPIFileUtil.processUploadLogMsg(bean);
    }
}
