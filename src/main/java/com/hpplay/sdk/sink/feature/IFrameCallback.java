package com.hpplay.sdk.sink.feature;

import android.graphics.Bitmap;

public interface IFrameCallback {
    default void onFrameCapture(Bitmap bitmap) {
    }
    void onDecodedAudioFrame(String p0, AudioFrame p1);
    void onDecodedVideoFrame(String p0, VideoFrame p1);
}
