package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.callback.FfmpegDownloadCallback;

public class OpenVideoCallback implements FfmpegDownloadCallback {
    public OpenVideoCallback(AbsPlayerView p0) {
    }
}
