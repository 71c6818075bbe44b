package com.hpplay.sdk.sink.feature;

import android.graphics.Bitmap;

public interface IFrameCallback {
    default void onFrameCapture(Bitmap bitmap) {
    }
    void onDecodedAudioFrame(String key, AudioFrame audioFrame);
    void onDecodedVideoFrame(String key, VideoFrame videoFrame);
}
