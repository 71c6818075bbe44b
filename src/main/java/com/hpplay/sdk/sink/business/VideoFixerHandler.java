package com.hpplay.sdk.sink.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1: the video is HEVC at a size no HEVC decoder of the device takes; it counts as a decode failure. */
public class VideoFixerHandler extends Handler {
    static final int MSG_HEVC_UNSUPPORTED = 1;
    private final VideoFixer mFixer;

    public VideoFixerHandler(VideoFixer fixer, Looper looper) {
        super(looper);
        mFixer = fixer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_HEVC_UNSUPPORTED) {
            mFixer.recordDecodeFailure();
        }
    }
}
