package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.callback.FfmpegDownloadCallback;

/** After the decoder check the player is created; a missing decoder is only being downloaded. */
public class OpenVideoCallback implements FfmpegDownloadCallback {
    private final AbsPlayerView view;

    public OpenVideoCallback(AbsPlayerView view) {
        this.view = view;
    }

    @Override
    public Object onResult(boolean supported) {
        view.handler.removeMessages(AbsPlayerView.MSG_DISPLAY_UPDATE);
        view.initPlayer();
        return null;
    }
}
