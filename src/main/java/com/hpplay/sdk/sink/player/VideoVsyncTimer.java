package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/** Hands each display vsync (frame time in ns) to its callback while started, on the main looper. */
public class VideoVsyncTimer implements Choreographer.FrameCallback {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile VsyncCallback mCallback;
    private volatile boolean mRunning;

    public VideoVsyncTimer(Context context) {
    }

    public void setCallback(VsyncCallback callback) {
        mCallback = callback;
    }

    public void start() {
        mHandler.post(() -> {
            if (!mRunning) {
                mRunning = true;
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    public void stop() {
        mHandler.post(() -> {
            mRunning = false;
            Choreographer.getInstance().removeFrameCallback(this);
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!mRunning) {
            return;
        }
        VsyncCallback callback = mCallback;
        if (callback != null) {
            callback.onVsyncMsg(frameTimeNanos);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
