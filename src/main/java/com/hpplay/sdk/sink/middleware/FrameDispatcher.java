/*
 * Lazily created singleton that forwards decoded audio and video frames to Session.mFrameCallback.
 * The first pts seen from either stream becomes the base, and only video pts are rebased against
 * it. resetStartTime clears the base so that the next frame sets a new one.
 */
package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.feature.AudioFrame;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;

public class FrameDispatcher implements IFrameCallback {
    private Session session;
    private static FrameDispatcher instance;
    private long lastDispatchTime;
    private long lastAudioPts, lastVideoPts;
    /**
     * Zero means unset; audio and video share it, so whichever frame arrives first fixes the base.
     */
    private long startPts;

    private FrameDispatcher() {
        session = Session.getInstance();
    }

    /**
     * Returns null when ApiSupport.findClassByName reports the class as unavailable, so callers
     * must check for null.
     */
    public synchronized static FrameDispatcher getInstance() {
        if (instance == null && ApiSupport.findClassByName("com.hpplay.sdk.sink.middleware.FrameDispatcher")) {
            instance = new FrameDispatcher();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public void onDecodedAudioFrame(String key, AudioFrame audioFrame) {
        if (startPts == 0) {
            // Audio pts only seeds the base and is passed on unchanged.
            startPts = audioFrame.pts;
        }
        IFrameCallback callback = session.mFrameCallback;
        if (callback != null) {
            callback.onDecodedAudioFrame(key, audioFrame);
        }
    }

    @Override
    public void onDecodedVideoFrame(String key, VideoFrame videoFrame) {
        if (videoFrame.yuvData != null) {
            if (startPts == 0) {
                startPts = videoFrame.yuvData.pts;
            }
            // make video timestamps relative to the first recorded pts
            videoFrame.yuvData.pts -= startPts;
        }
        // Read on every frame, so a callback set on the session later takes effect at once.
        IFrameCallback callback = session.mFrameCallback;
        if (callback != null) {
            callback.onDecodedVideoFrame(key, videoFrame);
        }
    }

    public void resetStartTime() {
        startPts = 0;
    }
}
