package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.codec.DecoderInfo;

/** Off the main thread: is the video HEVC, and does an HEVC decoder of the device take its size? */
public class HevcCheckRunnable implements Runnable {
    private final VideoFixer mFixer;
    private final LelinkPlayer mPlayer;
    private final int mWidth;
    private final int mHeight;

    public HevcCheckRunnable(VideoFixer fixer, LelinkPlayer player, int width, int height) {
        mFixer = fixer;
        mPlayer = player;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void run() {
        if (!mFixer.hasHevcTrack(mPlayer)) {
            return;
        }
        if (mFixer.decoder != null) {
            for (DecoderInfo info : mFixer.decoder.getDecoders("video/hevc")) {
                if (info.width >= mWidth && info.height >= mHeight) {
                    return;
                }
            }
        }
        SinkLog.w("VideoFixer", "no HEVC decoder for " + mWidth + "x" + mHeight);
        mFixer.handler.sendEmptyMessage(VideoFixerHandler.MSG_HEVC_UNSUPPORTED);
    }
}
