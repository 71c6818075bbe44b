package com.hpplay.sdk.sink.callback;

public interface FfmpegDownloadCallback {
    default Object onResult(boolean supported) {
        return null;
    }
}
