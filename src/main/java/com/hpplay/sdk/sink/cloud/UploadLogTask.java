package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.api.UploadLogBean;

public class UploadLogTask implements java.lang.Runnable {
    public UploadLogTask(SinkErrorLog p0, UploadLogBean p1, boolean p2, String p3) {
    }
    public void run() {
    }
}
