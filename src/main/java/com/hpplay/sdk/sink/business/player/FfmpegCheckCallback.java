package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.callback.FfmpegDownloadCallback;

public class FfmpegCheckCallback {
    public FfmpegCheckCallback(AbsPlayerView p0, FfmpegDownloadCallback p1) {
    }
}
