package com.hpplay.sdk.sink.feature;

public interface IFrameCallback {
    void onDecodedAudioFrame(String p0, AudioFrame p1);
    void onDecodedVideoFrame(String p0, VideoFrame p1);
}
