package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.callback.FfmpegDownloadCallback;

/** Starts the decoder download when the local ffmpeg is missing, then hands the result on. */
public class FfmpegCheckCallback implements FfmpegDownloadCallback {
    private final AbsPlayerView view;
    private final FfmpegDownloadCallback callback;

    public FfmpegCheckCallback(AbsPlayerView view, FfmpegDownloadCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Object onResult(boolean supported) {
        if (!supported && view.playInfo != null && !view.playInfo.isAD) {
            AbsPlayerView.dispatchDownloadIjk(view);
        }
        if (callback != null) {
            callback.onResult(supported);
        }
        return null;
    }
}
