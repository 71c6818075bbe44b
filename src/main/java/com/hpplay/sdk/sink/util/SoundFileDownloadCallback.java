package com.hpplay.sdk.sink.util;

import com.hpplay.common.asyncmanager.AsyncFileParameter;

public class SoundFileDownloadCallback implements com.hpplay.common.asyncmanager.AsyncFileRequestListener {
    public SoundFileDownloadCallback() {
    }
    public void onDownloadFinish(AsyncFileParameter p0) {
    }
}
